/*
 * Starts a local CArtAgO node, joins its default workspace as main, creates the GridMoney
 * workspace and starts AgensFaber and AgentTimer on it.
 */
package istc.grid.mindmoney;

import alice.cartago.CartagoService;
import alice.cartago.ICartagoContext;

public class MindMoney {

	public static void main(String[] args) throws Exception {
		
	     String WS = "GridMoney";
	     
	     
	        ICartagoContext defaultContext;
	        CartagoService.installNode();
	        defaultContext = CartagoService.joinDefaultWorkspace("main");
	        defaultContext.createWorkspace(WS);
	        new AgensFaber("AgensFaber", WS).start();
	        new AgentTimer("AgentTimer", WS).start();
	}

}
