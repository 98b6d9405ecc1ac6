/*
 * Builds the MindMoney world: a node, a workspace "mm" created from the main workspace, and
 * AgensFaber started in it. A tester agent then looks up the Timer, Gridworld and GridGUI
 * artifacts. Probe.artifact gives the artifact objects themselves, so tests can read the grid's
 * and GUI's maps directly. Operations go through use, which waits for one named signal; that
 * signal name is what each test expects. GUI checks use await because the GUI's copy may lag. All
 * tests share one world, so each uses its own cells and agent names.
 */
package istc.grid.mindmoney;

import static alice.cartago.Probe.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.CartagoService;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.Tuple;
import alice.cartago.util.Agent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The MindMoney world as AgensFaber builds it, used by a test agent as the players would. */
public class GridMoneyTest {
	/**
	 * Shared by all tests; set once in buildWorld.
	 */
	static Agent ag;
	static SensorId sid;
	static ArtifactId env, gui, timer;
	static GridGUI view;
	/**
	 * The Gridworld artifact's object, read directly to check its maps.
	 */
	static GridMoney grid;

	@BeforeClass
	public static void buildWorld() throws Exception {
		CartagoService.installNode();
		// The main workspace is joined only to create "mm", where the world is built.
		CartagoService.joinDefaultWorkspace("main").createWorkspace("mm");
		new AgensFaber("AgensFaber", "mm").start();
		ag = new Agent("tester");
		ag.joinWorkspace("mm");
		sid = ag.linkDefaultSensor();
		timer = Probe.lookup(ag, "Timer");
		env = ag.lookupArtifact("Gridworld");
		gui = ag.lookupArtifact("GridGUI");
		view = Probe.artifact(gui);
		grid = Probe.artifact(env);
		// Waits until the GUI has seen a tick, so the timer is wired to it before any test starts.
		await("the first tick in the GUI", () -> Probe.longField(view, "simtime") > 0);
	}

	/**
	 * Calls op with args, then waits up to 3000 ms for a signal named signal on the shared sensor.
	 */
	static Perception use(ArtifactId aid, String signal, String op, Object... args) throws CartagoException {
		ag.use(aid, new Op(op, args), sid);
		return ag.sense(sid, signal, 3000);
	}

	/**
	 * Collects the first n contents of a perception for one list comparison.
	 */
	static List<Object> contents(Perception p, int n) {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < n; i++)
			l.add(p.getContent(i));
		return l;
	}

	@Test
	public void timerTicksReachGridAndGui() throws Exception {
		ag.focus(env, sid);
		// Two ticks sensed back to back must be consecutive, e.g. 41 then 42.
		long t1 = (Long) ag.sense(sid, "tick", 3000).getContent(0);
		long t2 = (Long) ag.sense(sid, "tick", 3000).getContent(0);
		assertEquals(t1 + 1, t2);
		await("the GUI's time", () -> Probe.longField(view, "simtime") >= t2);
		// The timer's own time is read after the GUI check, so it can only be at or past t2.
		assertTrue((Long) use(timer, "time", "whatTime").getContent(0) >= t2);
	}


	@Test
	public void entitiesAreStoredOncePerCellAndReachTheGui() throws Exception {
		Resource r = new Resource(3, 30);
		// The first entity in a cell answers added_<id>; a second equal-cell Resource answers
		// not_added_<id>, and the map keeps the first object under key "3,30".
		use(env, "added_" + r.getID(), "addEntity", r);
		Resource same = new Resource(3, 30);
		use(env, "not_added_" + same.getID(), "addEntity", same);
		assertTrue(grid.resources.get("3,30") == r);

		// Food, Resource and Obstacle share a cell only across kinds: food at 3,30 is added next
		// to the resource, while a second obstacle at 4,30 is refused.
		Food f = new Food(3, 30, "B");
		use(env, "added_" + f.getID(), "addEntity", f);
		Obstacle o = new Obstacle(4, 30);
		use(env, "added_" + o.getID(), "addEntity", o);
		Obstacle o2 = new Obstacle(4, 30);
		use(env, "not_added_" + o2.getID(), "addEntity", o2);
		assertTrue(grid.foods.get("3,30") == f && grid.obstacles.get("4,30") == o);
		await("the GUI's copy", () -> view.resources.containsKey("3,30") && view.foods.get("3,30") == f
				&& view.obstacles.get("4,30") != null);
		// cells whose digits run together alike are still two cells
		for (WorldObject wo : new WorldObject[] { new Obstacle(1, 12), new Obstacle(11, 2), new Resource(1, 11), new Resource(11, 1) })
			use(env, "added_" + wo.getID(), "addEntity", wo);
	}

	@Test
	public void resourceOfATypeLandsInItsBlock() {
		// blocks of 8x8 on the 32x32 grid: C is block (2,1), H is block (3,1)
		for (int i = 0; i < 20; i++) {
			// For C, block (2,1) gives x in [2*8, 3*8) = [16, 24) and y in [8, 16); for H, x
			// starts at 24. The check runs 20 times.
			location c = new Resource(0, 5, "C").getLocation();
			assertTrue(c.toString(), c.x >= 16 && c.x < 24 && c.y >= 8 && c.y < 16);
			location h = new Resource(0, 5, "H").getLocation();
			assertTrue(h.toString(), h.x >= 24 && h.y >= 8 && h.y < 16);
		}
	}

	@Test
	public void joinStartsAtTheCentre() throws Exception {
		Perception p = use(env, "joined", "join", "walker");
		// The join signal's third and fourth values are the start cell 16,16, the centre of the
		// 32x32 grid.
		assertEquals(Arrays.asList(32, 32, 16, 16), contents(p, 4));
		await("the GUI's agent", () -> view.agents.containsKey("walker"));
	}

	@Test
	public void moveUpdatesGridAndGuiAndRefusesBlockedCells() throws Exception {
		use(env, "joined", "join", "mover");
		// A move answers moved-<name> with the new cell.
		Perception p = use(env, "moved-mover", "move", "mover", 5, 6);
		assertEquals(Arrays.asList(5, 6), contents(p, 2));
		await("the GUI's move", () -> view.agents.get("mover").getLocation().getX() == 5);

		// 32 is one past the last index 31, so either coordinate at 32 or -1 fails, as does a cell
		// holding an obstacle; the GUI keeps x at 5.
		use(env, "fail", "move", "mover", 32, 6);
		use(env, "fail", "move", "mover", 5, 32);
		Obstacle o = new Obstacle(7, 9);
		use(env, "added_" + o.getID(), "addEntity", o);
		use(env, "fail", "move", "mover", 7, 9);
		assertEquals(5, view.agents.get("mover").getLocation().getX());
		use(env, "fail", "move", "mover", -1, 6);
		use(env, "fail", "move", "mover", 5, -1);
		// An obstacle at another cell does not stop a move elsewhere: (1,23) is still reached.
		Obstacle o3 = new Obstacle(12, 3);
		use(env, "added_" + o3.getID(), "addEntity", o3);
		use(env, "moved-mover", "move", "mover", 1, 23);
	}

	@Test
	public void eatersGetEdgeSignals() throws Exception {
		use(env, "joined", "join", "Eater1");
		// Eater1 moving to (12,1) is told newtarget with 12 first; moving to (12,29) it gets
		// reset_influencer.
		assertEquals(12, use(env, "newtarget", "move", "Eater1", 12, 1).getContent(0));
		use(env, "reset_influencer", "move", "Eater1", 12, 29);
	}

	@Test
	public void visionHoldsWhatIsWithinRange() throws Exception {
		Resource near = new Resource(20, 20);
		Resource far = new Resource(20, 25);
		Food food = new Food(22, 21, "A");
		Obstacle obs = new Obstacle(21, 20);
		for (WorldObject wo : new WorldObject[] { near, far, food, obs })
			use(env, "added_" + wo.getID(), "addEntity", wo);
		use(env, "joined", "join", "looker");
		use(env, "moved-looker", "move", "looker", 20, 22);

		// From (20,21) with range 2: near (20,20) and food (22,21) are seen in that order, the
		// obstacle (21,20) too, and far (20,25) is left out. Looker at (20,22) is the only
		// creature in range.
		Vision v = (Vision) use(env, "seer_vision", "getVision", "seer", new location(20, 21), 2).getContent(0);
		assertEquals(Arrays.asList(near, food), Arrays.asList(v.getResources()));
		assertEquals(Arrays.asList(obs), Arrays.asList(v.getObstacles()));
		assertEquals(1, v.getCreatures().length);
		assertEquals(22, v.getCreatures()[0].getLocation().y);
	}

	@Test
	public void getResourceTakesItOnceFromGridAndGui() throws Exception {
		Resource r = new Resource(10, 3);
		use(env, "added_" + r.getID(), "addEntity", r);
		// The resource is asked for by an equal-cell object, not the stored one; the answer
		// carries its location and the grid's entry is removed.
		Perception p = use(env, "picker_get_resource", "getResource", "picker", new Resource(10, 3));
		assertEquals(10, ((location) p.getContent(0)).x);
		assertFalse(grid.resources.containsKey("10,3"));
		// The cell is now empty, so a second request fails.
		use(env, "picker_fail", "getResource", "picker", new Resource(10, 3));
		await("the GUI's removal", () -> !view.resources.containsKey("10,3"));
	}

	@Test
	public void removeObstacleByObjectOrCell() throws Exception {
		Obstacle a = new Obstacle(11, 5);
		Obstacle b = new Obstacle(11, 6);
		use(env, "added_" + a.getID(), "addEntity", a);
		use(env, "added_" + b.getID(), "addEntity", b);
		// An obstacle can be removed by an equal-cell object or by x,y; once gone, both forms
		// fail.
		use(env, "digger_removed", "removeObstacle", "digger", new Obstacle(11, 5));
		use(env, "digger_removed", "removeObstacle", "digger", 11, 6);
		use(env, "digger_fail", "removeObstacle", "digger", new Obstacle(11, 5));
		use(env, "digger_fail", "removeObstacle", "digger", 11, 6);
		await("the GUI's removal", () -> !view.obstacles.containsKey("11,5") && !view.obstacles.containsKey("11,6"));
	}

	@Test
	public void resetSendsAgentsToTheirStart() throws Exception {
		for (String name : new String[] { "observer", "eater", "bob" })
			use(env, "joined", "join", name);
		use(env, "moved-bob", "move", "bob", 3, 4);
		// The name picks the start cell: bob returns to 16,16, observer to 16,30 and eater to
		// 16,0.
		assertEquals(Arrays.asList(16, 16), contents(use(env, "bob_reset", "reset_agent", "bob"), 2));
		assertEquals(Arrays.asList(16, 30), contents(use(env, "observer_reset", "reset_agent", "observer"), 2));
		assertEquals(Arrays.asList(16, 0), contents(use(env, "eater_reset", "reset_agent", "eater"), 2));
		await("the GUI's reset", () -> view.agents.get("eater").getLocation().y == 0);
	}

	@Test
	public void bagGivesBackWhatWasStored() throws Exception {
		// A bag artifact made by the tester and owned by "owner".
		ArtifactId bag = ag.makeArtifact("bag", "istc.grid.mindmoney.BagArtifact", new ArtifactConfig("owner"));
		Resource first = new Resource(1, 1);
		Resource second = new Resource(2, 2);
		ag.use(bag, new Op("storeResource", first));
		ag.use(bag, new Op("storeResource", second));
		// With no argument the first stored resource comes back; asking by it after that fails.
		assertEquals(first, use(bag, "get_resource", "getResource").getContent(0));
		use(bag, "get_fail", "getResource", first);
		// Stealing takes the named resource once; then the empty bag fails both steal and get.
		assertEquals(second, use(bag, "thief_steal_resource", "stealResource", "thief", second).getContent(0));
		use(bag, "thief_steal_fail", "stealResource", "thief", second);
		use(bag, "get_fail", "getResource");
		ag.use(bag, new Op("storeResource", second));
		// Asking with an equal-cell new Resource(2,2) finds the stored one.
		assertEquals(second, use(bag, "get_resource", "getResource", new Resource(2, 2)).getContent(0));
	}

	@Test
	public void memoryAnswersForTheKeyItStoredUnder() throws Exception {
		ArtifactId mem = ag.makeArtifact("memory", "istc.grid.mindmoney.MemoryTableArtifact", new ArtifactConfig("owner"));
		Tuple t = new Tuple("seen", 3, 4);
		Tuple u = new Tuple("rock", 5, 6);
		ag.use(mem, new Op("storeInfo", t));
		ag.use(mem, new Op("storeInfo", u));
		// Each tuple comes back by its first element; an unknown key such as "" answers nomemo.
		assertEquals(t, use(mem, "memo", "getInfo", "seen").getContent(0));
		assertEquals(u, use(mem, "memo", "getInfo", "rock").getContent(0));
		use(mem, "nomemo", "getInfo", "");
	}
}
