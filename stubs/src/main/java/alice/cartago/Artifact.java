/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An artifact runs its operations, linked operations and steps one at a time, in arrival order,
 * on a thread of its own.
 */
public class Artifact {
	ArtifactId id;
	final Set<SensorId> focusing = new CopyOnWriteArraySet<SensorId>();
	final Map<String, List<Artifact>> links = new ConcurrentHashMap<String, List<Artifact>>();
	private ScheduledExecutorService executor;
	private SensorId current; // the sensor given with the use that started the running operation
	private boolean stepped; // the running operation or step has named its next step

	/** The method annotated kind with that name whose parameters take the values, or null. */
	Method find(Class<? extends Annotation> kind, String name, Object[] values) {
		for (Class<?> c = getClass(); c != Artifact.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.isAnnotationPresent(kind) && m.getName().equals(name) && takes(m.getParameterTypes(), values)) {
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}

	private static boolean takes(Class<?>[] types, Object[] values) {
		if (types.length != values.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (types[i].isPrimitive() ? !(values[i] instanceof Number || values[i] instanceof Boolean)
					: values[i] != null && !types[i].isInstance(values[i]))
				return false;
		}
		return true;
	}

	synchronized void enqueue(final Method m, final Object[] values, final SensorId sid, long delay) {
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread t = new Thread(r, "artifact " + id);
				t.setDaemon(true);
				return t;
			});
		}
		executor.schedule(() -> run(m, values, sid), delay, TimeUnit.MILLISECONDS);
	}

	private void run(Method m, Object[] values, SensorId sid) {
		current = sid;
		stepped = false;
		try {
			m.invoke(this, values);
		} catch (InvocationTargetException ex) {
			ex.getCause().printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			current = null;
		}
	}

	void link(String port, Artifact dst) throws CartagoException {
		ARTIFACT_MANUAL manual = getClass().getAnnotation(ARTIFACT_MANUAL.class);
		if (manual != null) {
			for (OUTPORT out : manual.outports()) {
				if (out.name().equals(port)) {
					links.computeIfAbsent(port, p -> new CopyOnWriteArrayList<Artifact>()).add(dst);
					return;
				}
			}
		}
		throw new CartagoException(id + " has no outport " + port);
	}

	/** Sends a perception to the sensor of the running operation and to every focusing sensor. */
	protected void signal(String name, Object... values) {
		Perception p = new Perception(name, values);
		SensorId sid = current;
		if (sid != null)
			sid.put(p);
		for (SensorId s : focusing) {
			if (s != sid)
				s.put(p);
		}
	}

	/** Queues op on every artifact linked on port that has a LINK operation taking it. */
	protected void outSignal(String port, Op op) {
		for (Artifact dst : links.getOrDefault(port, List.of())) {
			Method m = dst.find(LINK.class, op.name, op.values);
			if (m != null)
				dst.enqueue(m, op.values, null, 0);
		}
	}

	/**
	 * Runs the step of that name after its tguard, keeping the sensor of the running operation. An
	 * operation or step has one next step: the first it names.
	 */
	protected void nextStep(String name, Object... values) {
		if (stepped)
			return;
		stepped = true;
		Method m = find(OPSTEP.class, name, values);
		if (m == null)
			throw new IllegalArgumentException(id + " has no step " + name);
		enqueue(m, values, current, m.getAnnotation(OPSTEP.class).tguard());
	}

	/** Sets the field of that name and tells the focusing sensors. */
	protected void updateProperty(String name, Object value) {
		try {
			Field f = getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(this, value);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException(id + " has no property " + name, ex);
		}
		Perception p = new Perception(name, new Object[] { value });
		for (SensorId s : focusing)
			s.put(p);
	}

	protected void log(String msg) {
		System.out.println("[" + (id == null ? getClass().getSimpleName() : id) + "] " + msg);
	}

	protected ArtifactId getId() {
		return id;
	}
}
