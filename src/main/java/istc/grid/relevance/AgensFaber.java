package istc.grid.relevance;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

public class AgensFaber extends Agent {

	/**
	 * Static and reset by every constructor call, so the last AgensFaber built sets the grid size
	 * used for both GridWorld and GridGUI.
	 */
	public static int HEIGHT, WIDTH;

	private  SensorId sid;
	private String ws;

	public AgensFaber(String name, String env) throws CartagoException{
		super(name);
		ws = env;

		HEIGHT = 12;
		WIDTH = 12;

	}


	@Override
	public void run() {

		log("RELEVANCE EXPERIENCE - agensFaber started");

		try {

			joinWorkspace(ws);
			// AgentEnv and AgentTimer look up "gridworld", "gridGUI" and "timer" by name, so these
			// names must stay in step with theirs.
			String path = "istc.grid.relevance."; /** CHANGE THIS PACKAGE NAME IN YOUR PROJECT **/
			// create the environment
			ArtifactId idenv = makeArtifact("gridworld", path+"GridWorld", new ArtifactConfig(WIDTH, HEIGHT));
			log("created GridMoney.");

			// create the GUI
			ArtifactId idgui = makeArtifact("gridGUI", path+"GridGUI", new ArtifactConfig(WIDTH, HEIGHT));
			log("created GridGUI.");

			// create the timer
			ArtifactId idtimer = makeArtifact("timer", path+"Timer");
			log("created Timer.");

			// link artifacts
			linkArtifacts(idenv,"link_grid",idgui);
			// GridWorld's link_grid port reaches both the GUI and the timer, and the timer's link
			// port reaches both GridWorld and the GUI.
			linkArtifacts(idenv,"link_grid",idtimer);
			linkArtifacts(idtimer,"link",idenv);
			linkArtifacts(idtimer,"link",idgui); // timer has behind the scene access to the gui as well
			
			// All three trees are added before the GUI is refreshed and the clock started.
			use(idenv, new Op("addEntity",new Tree("red")));
			sleep(200);

			use(idenv, new Op("addEntity",new Tree("blu")));
			sleep(200);

			use(idenv, new Op("addEntity",new Tree("green")));

			// shows the GUI
			use(idgui, new Op("refresh"));
			//start the clock
			use(idtimer, new Op("start"));

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
