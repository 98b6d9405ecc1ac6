/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The node of this JVM and its workspaces; the default workspace is named "default". */
public class CartagoService {
	private static final Map<String, Workspace> workspaces = new ConcurrentHashMap<String, Workspace>();
	static int port; // only kept: no agent joins from another machine

	public static void installNode() {
		installNode(0);
	}

	public static void installNode(int port) {
		CartagoService.port = port;
		workspaces.putIfAbsent("default", new Workspace("default"));
	}

	public static ICartagoContext joinDefaultWorkspace(String agentName) throws CartagoException {
		return joinWorkspace("default", agentName);
	}

	public static ICartagoContext joinWorkspace(String name, String agentName) throws CartagoException {
		Workspace ws = workspaces.get(name);
		if (ws == null)
			throw new CartagoException("no workspace " + name);
		return new CartagoContext(agentName, ws);
	}

	static void createWorkspace(String name) throws CartagoException {
		if (workspaces.putIfAbsent(name, new Workspace(name)) != null)
			throw new CartagoException("workspace " + name + " already exists");
	}
}
