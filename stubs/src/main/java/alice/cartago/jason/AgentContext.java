/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago.jason;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.ICartagoContext;
import alice.cartago.SensorId;
import jason.JasonException;

import java.util.HashMap;
import java.util.Map;

/** A Jason agent's context in its workspace, with the sensors it keeps by name. */
public class AgentContext {
	private final ICartagoContext ctx;
	private final Map<String, SensorId> sensors = new HashMap<String, SensorId>();

	AgentContext(ICartagoContext ctx) {
		this.ctx = ctx;
	}

	public ICartagoContext getContext() {
		return ctx;
	}

	public synchronized SensorId getSensorId(String name) {
		return sensors.get(name);
	}

	public synchronized void storeSensorId(String name, SensorId sid) {
		sensors.put(name, sid);
	}

	public ArtifactId getArtifactId(String name) throws JasonException {
		try {
			return ctx.lookupArtifact(name);
		} catch (CartagoException ex) {
			throw new JasonException(ex.getMessage());
		}
	}
}
