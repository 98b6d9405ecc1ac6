/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CartagoContext implements ICartagoContext {
	private final String agentName;
	private final Workspace ws;
	private final Map<String, SensorId> sensors = new ConcurrentHashMap<String, SensorId>();

	CartagoContext(String agentName, Workspace ws) {
		this.agentName = agentName;
		this.ws = ws;
	}

	public void createWorkspace(String name) throws CartagoException {
		CartagoService.createWorkspace(name);
	}

	public ArtifactId makeArtifact(String name, String className, ArtifactConfig config) throws CartagoException {
		return ws.make(name, className, config.values);
	}

	public ArtifactId lookupArtifact(String name) throws CartagoException {
		return ws.lookup(name);
	}

	public void linkArtifacts(ArtifactId src, String port, ArtifactId dst) throws CartagoException {
		src.artifact.link(port, dst.artifact);
	}

	/** Queues the operation on the artifact; its signals go to sid. */
	public void use(ArtifactId aid, Op op, SensorId sid) throws CartagoException {
		Method m = aid.artifact.find(OPERATION.class, op.name, op.values);
		if (m == null)
			throw new CartagoException(aid + " has no operation " + op);
		aid.artifact.enqueue(m, op.values, sid, 0);
	}

	public void focus(ArtifactId aid, SensorId sid) {
		aid.artifact.focusing.add(sid);
	}

	public SensorId getSensor(String name) {
		return sensors.computeIfAbsent(name, n -> new SensorId(agentName + "/" + n));
	}

	public Perception sense(SensorId sid, String filter, long timeout) throws CartagoException {
		return sid.take(filter, timeout);
	}
}
