/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago.util;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.CartagoService;
import alice.cartago.ICartagoContext;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;

/** An agent thread; run() is its body, and it works in the workspace it joined. */
public class Agent extends Thread {
	private ICartagoContext ctx;

	public Agent(String name) throws CartagoException {
		super(name);
	}

	public void joinWorkspace(String name) throws CartagoException {
		ctx = CartagoService.joinWorkspace(name, getName());
	}

	public ArtifactId makeArtifact(String name, String className) throws CartagoException {
		return makeArtifact(name, className, new ArtifactConfig());
	}

	public ArtifactId makeArtifact(String name, String className, ArtifactConfig config) throws CartagoException {
		return ctx.makeArtifact(name, className, config);
	}

	public ArtifactId lookupArtifact(String name) throws CartagoException {
		return ctx.lookupArtifact(name);
	}

	public void linkArtifacts(ArtifactId src, String port, ArtifactId dst) throws CartagoException {
		ctx.linkArtifacts(src, port, dst);
	}

	public void use(ArtifactId aid, Op op) throws CartagoException {
		ctx.use(aid, op);
	}

	public void use(ArtifactId aid, Op op, SensorId sid) throws CartagoException {
		ctx.use(aid, op, sid);
	}

	public SensorId linkDefaultSensor() {
		return ctx.getSensor("default");
	}

	public void focus(ArtifactId aid, SensorId sid) {
		ctx.focus(aid, sid);
	}

	public Perception sense(SensorId sid, String filter) throws CartagoException {
		return ctx.sense(sid, filter);
	}

	public Perception sense(SensorId sid, String filter, long timeout) throws CartagoException {
		return ctx.sense(sid, filter, timeout);
	}

	public void log(String msg) {
		System.out.println("[" + getName() + "] " + msg);
	}
}
