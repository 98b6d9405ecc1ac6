package istc.grid.mindmoney;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.util.Random;

public class AgentTimer extends Agent {
	private SensorId sid;
	private ArtifactId idgui, idenv, idtimer;
	private String ws;
	private Op op;
	private long clocks;
	Perception p;
	Random r;

	public AgentTimer(String name, String env) throws CartagoException {
		super(name);
		this.ws = env;
		clocks = 0;
		// Seeded with the start time, so each run places resources differently.
		r = new Random(System.currentTimeMillis());
	}

	public void run() {
		log("AgentTimer started");
		try {
			joinWorkspace(ws);
			sid = linkDefaultSensor();

			// waits before looking up the artifacts
			sleep(2000);
			idgui = lookupArtifact("GridGUI");
			idenv = lookupArtifact("Gridworld");
			idtimer = lookupArtifact("Timer");
			
			// generate a random number between 1 and 10
			// every k*5 cicles generates a new resource
			// waiting ~(1s*k) to the next resource
			int k = r.nextInt(10) + 1;

			while (true) {
				
				// every 0.2s one tick
				sleep(200);
				clocks++;
				// every 1s 
				if (clocks % 5 == 0) {
					// every k seconds
					if (clocks % (5 * k) == 0) {
						// Born at clocks/10 with a life of 7; the cell is drawn in the type's
						// block of the grid (Resource.getMyLocation).
						op = new Op("addEntity", new Resource(clocks/10, 7, getResType()));

						use(idenv, op);
						// A new k applies to the next multiple of 5*k ticks, not to a gap counted
						// from the last resource.
						k = r.nextInt(10) + 1;
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private  String getResType(){
		Random r = new Random(System.currentTimeMillis());
		//change i<number to get a new type
		int type=r.nextInt(8);
		switch (type) {
			case 0:
				return "A";
			case 1:
				return "B";
			case 2:
				return "C";
			case 3:
				return "D";
			case 4:
				return "E";
			case 5:
				return "F";
			case 6:
				return "G";
			case 7:
				return "H";
			default:
				return "A";
		}
	}

	

}
