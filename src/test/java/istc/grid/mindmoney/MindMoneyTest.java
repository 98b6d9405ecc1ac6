package istc.grid.mindmoney;

import static org.junit.Assert.assertFalse;

import alice.cartago.Probe;
import alice.cartago.util.Agent;

import org.junit.Test;

/** MindMoney as its main starts it: AgentTimer adds resources that the GUI shows. */
public class MindMoneyTest {

	@Test
	public void agentTimerAddsResourcesThatTheGuiShows() throws Exception {
		MindMoney.main(new String[0]);
		Agent ag = new Agent("tester");
		ag.joinWorkspace("GridMoney");
		Thread.sleep(2500);
		GridGUI view = Probe.artifact(ag.lookupArtifact("GridGUI"));
		GridMoney grid = Probe.artifact(ag.lookupArtifact("Gridworld"));
		// one resource every 1 to 10 seconds
		long end = System.currentTimeMillis() + 12000;
		while (view.resources.isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertFalse(view.resources.isEmpty());
		assertFalse(grid.resources.isEmpty());
	}
}
