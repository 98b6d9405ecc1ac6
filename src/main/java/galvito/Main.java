package galvito;

import alice.cartago.CartagoService;
import alice.cartago.examples.galvito.agensFaber;
import alice.cartago.examples.galvito.agensFaber_retailLogs;
import alice.cartago.examples.galvito.agentExpHandler;
import alice.cartago.examples.galvito.agentTimer;
import jason.infra.centralised.RunCentralisedMAS;

/**
 * Starts the rooms world in the default workspace, where the Jason agents' contexts join, with
 * the cleaners; with "retail" as first argument its logs are LogRetail.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		String WS = "default";
		CartagoService.installNode();
		if (args.length > 0 && args[0].equals("retail"))
			new agensFaber_retailLogs("agensFaber", WS).start();
		else
			new agensFaber("agensFaber", WS).start();
		new agentTimer("agentTimer", WS).start();
		new agentExpHandler("agentExpHandler", WS).start();
		// the cleaners: Jason runs the project default.mas2j found on the classpath
		RunCentralisedMAS.main(new String[0]);
	}
}
