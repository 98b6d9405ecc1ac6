/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The artifacts of one workspace, by name. */
class Workspace {
	final String name;
	private final Map<String, ArtifactId> artifacts = new ConcurrentHashMap<String, ArtifactId>();

	Workspace(String name) {
		this.name = name;
	}

	synchronized ArtifactId make(String artifactName, String className, Object[] values) throws CartagoException {
		if (artifacts.containsKey(artifactName))
			throw new CartagoException("artifact " + artifactName + " already in workspace " + name);
		Artifact a;
		try {
			Constructor<?> c = Class.forName(className).getDeclaredConstructor();
			c.setAccessible(true);
			a = (Artifact) c.newInstance();
		} catch (Exception ex) {
			throw new CartagoException("cannot make " + className + ": " + ex);
		}
		ArtifactId id = new ArtifactId(artifactName, a);
		a.id = id;
		Method init = a.find(OPERATION.class, "init", values);
		if (init != null)
			a.enqueue(init, values, null, 0);
		else if (values.length > 0)
			throw new CartagoException(className + " has no init for " + values.length + " values");
		artifacts.put(artifactName, id);
		return id;
	}

	ArtifactId lookup(String artifactName) throws CartagoException {
		ArtifactId id = artifacts.get(artifactName);
		if (id == null)
			throw new CartagoException("no artifact " + artifactName + " in workspace " + name);
		return id;
	}
}
