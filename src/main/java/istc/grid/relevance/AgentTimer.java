package istc.grid.relevance;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.util.Random;

public class AgentTimer extends Agent {

	private SensorId sid;
	private ArtifactId idgui;
	private ArtifactId idenv;
	private ArtifactId idtimer;
	private String ws;
	private Op op;
	private long clocks;
	
	Perception p;
	Random r;

	public AgentTimer(String name, String env) throws CartagoException{
		super(name);
		ws = env;
		clocks = 0;
		r = new Random(System.currentTimeMillis());
	}

	@Override
	public void run() {
		log("AgentTimer started");

		try {

			joinWorkspace(ws);
			sid = linkDefaultSensor();

					sleep(2000);
					idgui = lookupArtifact("gridGUI");
					idenv = lookupArtifact("gridworld");
					idtimer = lookupArtifact("timer");
				
					// k is in 1..10. A resource is added when clocks is a multiple of 5*k, so
					// about every 1 to 10 seconds at 200 ms per tick.
					int k = r.nextInt(10)+1;
					//start the clock
					while (true)
					{
						sleep(200);

						clocks++;

						
						// Ticks are about 200 ms, so this branch runs about once a second.
						if ( (clocks % 5) == 0 )
						{
							/** MANAGING THE RESOURCES **/
							// put a new resource into the Env
							if ((clocks % (5*k)) == 0)
							{
								// Born at clocks/10 with a life of 7; the cell is drawn in the
								// type's block of the grid (Resource.getMyLocation).
								op = new Op("addEntity", new Resource(clocks/10,7, getResType()));
								
								use(idenv, op);
								
								// k is drawn again after each add, so the next add comes at the
								// next multiple of the new 5*k, not 5*k ticks later. For example,
								// after an add at 15, a new k of 4 gives the next add at 20.
								k = r.nextInt(10)+1;
							}
						}// end if on half cycle
						

					}// end while
			
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Maps a draw in 0..7 to the letters A to H.
	 */
	private String getResType() {
		Random r = new Random(System.currentTimeMillis());
        int type = r.nextInt(8);
        switch(type){
            case 0: return "A";
            case 1: return "B";
            case 2: return "C";
            case 3: return "D";
            case 4: return "E";
            case 5: return "F";
            case 6: return "G";
            case 7: return "H";
            default: return "A";
        }
	}
}
