package alice.cartago;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: reaches an artifact behind its id, and waits for what its thread does. */
public class Probe {

	@SuppressWarnings("unchecked")
	public static <T> T artifact(ArtifactId id) {
		return (T) id.artifact;
	}

	/** A private long field of an artifact, such as a GUI's sim time. */
	public static long longField(Object artifact, String name) {
		try {
			java.lang.reflect.Field f = artifact.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getLong(artifact);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}

	/** Takes every perception a sensor holds whose name starts with prefix; gives their first values. */
	public static List<Object> drain(SensorId sid, String prefix) {
		List<Object> values = new ArrayList<Object>();
		synchronized (sid) {
			Iterator<Perception> it = sid.queue.iterator();
			while (it.hasNext()) {
				Perception p = it.next();
				if (p.name.startsWith(prefix)) {
					values.add(p.values[0]);
					it.remove();
				}
			}
		}
		return values;
	}

	/** Waits for the artifact of that name in the agent's workspace. */
	public static ArtifactId lookup(alice.cartago.util.Agent ag, String name) throws InterruptedException {
		ArtifactId[] id = new ArtifactId[1];
		await(name, () -> {
			try {
				id[0] = ag.lookupArtifact(name);
				return true;
			} catch (CartagoException ex) {
				return false;
			}
		});
		return id[0];
	}

	public static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!holds(done)) {
			if (System.currentTimeMillis() > end)
				fail("not seen in 5 s: " + what);
			Thread.sleep(20);
		}
	}

	// the artifact's thread may be changing what is read: try again
	private static boolean holds(BooleanSupplier done) {
		try {
			return done.getAsBoolean();
		} catch (RuntimeException ex) {
			return false;
		}
	}
}
