/*
 * Builds the relevance world: a node, a workspace "rel" created from the main workspace, and
 * AgensFaber started in it. A tester agent holds the timer and gridworld ids and the GridWorld and
 * GridGUI objects, so tests can read their maps directly. Setup waits until both hold three trees.
 * use runs an operation and waits for one named signal; xy reads two consecutive contents as a
 * coordinate pair. GUI checks use await because the GUI's copy may lag.
 */
package istc.grid.relevance;

import static alice.cartago.Probe.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.CartagoService;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The relevance grid as AgensFaber builds it, used by a test agent. */
public class GridWorldTest {
	static Agent ag;
	static SensorId sid;
	static ArtifactId env, timer;
	static GridWorld grid;
	static GridGUI view;

	@BeforeClass
	public static void buildWorld() throws Exception {
		CartagoService.installNode();
		CartagoService.joinDefaultWorkspace("main").createWorkspace("rel");
		new AgensFaber("AgensFaber", "rel").start();
		ag = new Agent("tester");
		ag.joinWorkspace("rel");
		sid = ag.linkDefaultSensor();
		timer = Probe.lookup(ag, "timer");
		env = Probe.lookup(ag, "gridworld");
		grid = Probe.artifact(env);
		view = Probe.artifact(Probe.lookup(ag, "gridGUI"));
		// Tests read trees from the grid, so they must exist before any test runs.
		await("the trees", () -> grid.trees.size() == 3 && view.trees.size() == 3);
	}

	static Perception use(ArtifactId aid, String signal, String op, Object... args) throws CartagoException {
		ag.use(aid, new Op(op, args), sid);
		return ag.sense(sid, signal, 3000);
	}

	/**
	 * from is the index of x; for join the cell starts at 2, for move at 0.
	 */
	static java.util.List<Object> xy(Perception p, int from) {
		return Arrays.asList(p.getContent(from), p.getContent(from + 1));
	}

	@Test
	public void joinPlacesEachRoleAndResetsTheTimer() throws Exception {
		// Letting the timer pass 3 first makes the reset on join visible as a drop below 3.
		await("a few ticks", () -> Probe.<Timer>artifact(timer).tick_time > 3);
		Perception p = use(env, "joined", "join", "observer");
		// Joining answers 12, 12 and then the role's start cell; the observer starts at 6,10.
		assertEquals(Arrays.asList(12, 12, 6, 10), Arrays.asList(p.getContent(0), p.getContent(1), p.getContent(2), p.getContent(3)));
		await("the timer's reset", () -> Probe.<Timer>artifact(timer).tick_time < 3);
		// Influencer also starts at 6,10 and Eater at 6,0.
		assertEquals(Arrays.asList(6, 10), xy(use(env, "joined", "join", "Influencer"), 2));
		assertEquals(Arrays.asList(6, 0), xy(use(env, "joined", "join", "Eater"), 2));
		await("the GUI's agents", () -> view.agents.keySet().containsAll(Arrays.asList("observer", "Influencer", "Eater")));
	}

	@Test
	public void moveStaysInTheGridAndOffTrees() throws Exception {
		use(env, "joined", "join", "Eater");
		// Unlike MindMoney, this grid answers a bare moved signal with the new cell.
		assertEquals(Arrays.asList(5, 5), xy(use(env, "moved", "move", "Eater", 5, 5), 0));
		await("the GUI's move", () -> view.agents.get("Eater").getLocation().x == 5);
		// A coordinate of 12 or -1 fails, as does the cell of any tree; y stays at 5 in the GUI.
		use(env, "fail", "move", "Eater", 12, 3);
		use(env, "fail", "move", "Eater", 3, 12);
		use(env, "fail", "move", "Eater", -1, 3);
		use(env, "fail", "move", "Eater", 3, -1);
		location tree = grid.trees.values().iterator().next().getLocation();
		use(env, "fail", "move", "Eater", tree.x, tree.y);
		assertEquals(5, view.agents.get("Eater").getLocation().y);
	}

	@Test
	public void resourcesAreStoredOncePerCell() throws Exception {
		// The second resource at 0,20 answers not_added_<id> and the first object stays under key
		// "0,20".
		Resource r = new Resource(0, 20);
		use(env, "added_" + r.getID(), "addEntity", r);
		Resource same = new Resource(0, 20);
		use(env, "not_added_" + same.getID(), "addEntity", same);
		assertTrue(grid.resources.get("0,20") == r);
		await("the GUI's resource", () -> view.resources.containsKey("0,20"));
		// cells whose digits run together alike are still two cells
		for (Resource wo : new Resource[] { new Resource(1, 11), new Resource(11, 1) })
			use(env, "added_" + wo.getID(), "addEntity", wo);
	}

	@Test
	public void visionShowsWhatIsWithinRange() throws Exception {
		Tree tree = grid.trees.values().iterator().next();
		location at = tree.getLocation();
		// near is 14 cells below the tree and far 16; seen from 13 below with range 1, only near
		// (1 away) shows and the tree, 13 away, does not.
		Resource near = new Resource(at.x, at.y + 14);
		Resource far = new Resource(at.x, at.y + 16);
		use(env, "added_" + near.getID(), "addEntity", near);
		use(env, "added_" + far.getID(), "addEntity", far);
		Vision v = (Vision) use(env, "seer_vision", "getVision", "seer", new location(at.x, at.y + 13), 1).getContent(0);
		assertEquals(Arrays.asList(near), Arrays.asList(v.getResources()));
		assertEquals(0, v.getObstacles().length);

		// At the tree's own cell with range 2 the tree is among the obstacles, and a Food of the
		// tree's type is among the resources.
		v = (Vision) use(env, "seer_vision", "getVision", "seer", new location(at.x, at.y), 2).getContent(0);
		assertTrue(Arrays.asList(v.getObstacles()).contains(tree));
		boolean food = false;
		for (Object o : v.getResources())
			food |= o instanceof Food && ((Food) o).getType().equals(tree.getType());
		assertTrue("the tree's food in sight", food);

		use(env, "joined", "join", "Influencer");
		// Influencer starts at 6,10, so from 6,9 with range 1 the first creature seen stands at y
		// 10.
		v = (Vision) use(env, "seer_vision", "getVision", "seer", new location(6, 9), 1).getContent(0);
		assertEquals(10, v.getCreatures()[0].getLocation().y);
	}

	@Test
	public void eatTakesWhatLiesThereOnce() throws Exception {
		Resource r = new Resource(2, 30);
		Food f = new Food(3, 30, "red");
		use(env, "added_" + r.getID(), "addEntity", r);
		use(env, "added_" + f.getID(), "addEntity", f);
		// eat answers with the resource's location; eatFood takes the food; each second attempt on
		// the now-empty cell fails.
		assertEquals(30, ((location) use(env, "eater_eaten", "eat", "eater", new Resource(2, 30)).getContent(0)).y);
		use(env, "eater_fail", "eat", "eater", new Resource(2, 30));
		use(env, "eater_eaten", "eatFood", "eater", new Food(3, 30, "red"));
		use(env, "eater_fail", "eatFood", "eater", new Food(3, 30, "red"));
		await("the GUI's removal", () -> !view.resources.containsKey("2,30") && !view.foods.containsKey("3,30"));
	}
}
