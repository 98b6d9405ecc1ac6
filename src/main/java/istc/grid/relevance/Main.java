/*
 * Starts a CArtAgO node on port 4010, joins the default workspace as "main", creates the
 * "GridMoney" workspace and starts two agents inside it.
 */
package istc.grid.relevance;

import alice.cartago.CartagoService;
import alice.cartago.ICartagoContext;

public class Main {
	public static void main(String[] args) throws Exception {

		String WS = "GridMoney";
		CartagoService.installNode(4010);
		ICartagoContext defaultContext = CartagoService.joinDefaultWorkspace("main");
		defaultContext.createWorkspace(WS);
		
		//agents
		new AgensFaber("AgensFaber", WS).start();
		new AgentTimer("AgentTimer", WS).start();
		
	}
}
