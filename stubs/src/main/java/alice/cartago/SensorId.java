/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.util.Iterator;
import java.util.LinkedList;

/** A sensor: the queue of perceptions that reach one agent. */
public class SensorId {
	private final String name;
	final LinkedList<Perception> queue = new LinkedList<Perception>();

	SensorId(String name) {
		this.name = name;
	}

	synchronized void put(Perception p) {
		queue.addLast(p);
		notifyAll();
	}

	/** Waits up to timeout ms for the first perception named filter and removes it. */
	synchronized Perception take(String filter, long timeout) throws CartagoException {
		long end = System.currentTimeMillis() + Math.min(timeout, Long.MAX_VALUE / 2);
		try {
			while (true) {
				Iterator<Perception> it = queue.iterator();
				while (it.hasNext()) {
					Perception p = it.next();
					if (p.name.equals(filter)) {
						it.remove();
						return p;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new CartagoException("no perception " + filter + " in " + timeout + " ms on " + name);
				wait(left);
			}
		} catch (InterruptedException ex) {
			throw new CartagoException("interrupted while sensing " + filter);
		}
	}
}
