package istc.grid.mindmoney;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

public class AgensFaber extends Agent {
	private SensorId sid;
	private String ws;

	static public int HEIGHT;
	static public int WIDTH;

	/**
	 * Writes the shared static size, so every new instance resets HEIGHT and WIDTH to 32 for all
	 * readers.
	 */
	public AgensFaber(String name, String env) throws CartagoException {
		super(name);
		this.ws = env;
		// default dimension X:32 Y:32
		HEIGHT = 32;
		WIDTH = 32;

	}

	public void run() {
		log("MindMoney Faber started");
		try {
			this.joinWorkspace(ws);

			// Artifact classes are named by this package prefix, e.g.
			// "istc.grid.mindmoney.GridMoney".
			String path = "istc.grid.mindmoney.";
			// creating MindMoney Grid Artifact
			ArtifactId idenv = this.makeArtifact("Gridworld", path + "GridMoney",
					new ArtifactConfig(WIDTH, HEIGHT));
			log("created GridMoney.");

			// creating GUI with the same dimension as the grid
			ArtifactId idgui = this.makeArtifact("GridGUI", path + "GridGUI",
					new ArtifactConfig(WIDTH, HEIGHT));
			log("created GridGUI.");

			// create a timer ticking for the simulation
			ArtifactId idtimer = this.makeArtifact("Timer", path + "Timer");
			log("created Timer.");

			// link interface
			this.linkArtifacts(idenv, "link", idgui);

			// link timer interface
			this.linkArtifacts(idtimer, "link", idgui);
			// All links are in place before refresh and start are used below.
			this.linkArtifacts(idtimer, "link", idenv);

			// start refresh behavior
			use(idgui, new Op("refresh"));
			// start timer
			use(idtimer, new Op("start"));

		} catch (Exception e) {
			// A failure stops setup at that step; artifacts already made stay in the workspace.
			e.printStackTrace();
		}
	}
}
