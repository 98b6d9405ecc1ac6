/*
 * Runs an agent that joins the workspace, focuses its default sensor on the timer artifact and
 * turns each sensed movetree event into a moveTree operation on the gridworld artifact.
 */
package istc.grid.relevance;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

public class AgentEnv extends Agent {

	private SensorId sid;
	private String ws;
	private ArtifactId idtimer;
	private ArtifactId idenv;

	public AgentEnv(String name, String env) throws CartagoException{
		super(name);
		ws = env;
	}

	@Override
	public void run() {

		try {
			joinWorkspace(ws);
			log("Agent ENV joined "+ws);
			sid = linkDefaultSensor();

			sleep(1000);
			idtimer = lookupArtifact("timer");
			idenv = lookupArtifact("gridworld");
			log("focusing the Timer ...");
			focus(idtimer, sid);
			
			while (true) {
				// Blocks until a movetree perception arrives, waiting up to Integer.MAX_VALUE; the
				// loop has no exit, so only an exception stops it.
				sense(sid,"movetree", Integer.MAX_VALUE);
				log("sensed movetree");
				
				use(idenv,new Op("moveTree"),sid);
			}

		} catch (Exception ex) {
			log("agent Exp Handler catch an exception: ");
			ex.printStackTrace();
		}

	}

}
