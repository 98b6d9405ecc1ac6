/*
 * Starts the program once through Main.main, joins its "GridMoney" workspace as a test agent, and
 * reaches the "gridworld" and "gridGUI" artifacts' objects so their maps can be compared. The
 * tests check the three trees and the food beside each, a season change that replaces a tree,
 * resources showing up in the GUI, and painting while another thread edits the GUI's maps. All
 * tests share the static agent, sensor and artifacts, and the running program keeps changing them.
 */
package istc.grid.relevance;

import static alice.cartago.Probe.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import alice.cartago.ArtifactId;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** Relevance as Main starts it: trees, seasons that move them, and AgentTimer's resources. */
public class RelevanceMainTest {
	static Agent ag;
	static SensorId sid;
	static GridWorld grid;
	static GridGUI view;
	static ArtifactId env;

	@BeforeClass
	public static void start() throws Exception {
		Main.main(new String[0]);
		ag = new Agent("tester");
		ag.joinWorkspace("GridMoney");
		sid = ag.linkDefaultSensor();
		env = Probe.lookup(ag, "gridworld");
		grid = Probe.artifact(env);
		view = Probe.artifact(Probe.lookup(ag, "gridGUI"));
		// Holds back the tests until both the grid and the GUI hold three trees.
		await("the trees", () -> grid.trees.size() == 3 && view.trees.size() == 3);
	}

	/**
	 * containsAll compares trees with equals, so the GUI must hold equal trees, not just trees on
	 * the same keys.
	 */
	static boolean guiMatchesGrid() {
		return view.trees.keySet().equals(grid.trees.keySet()) && view.foods.keySet().equals(grid.foods.keySet())
				&& view.trees.values().containsAll(grid.trees.values());
	}

	@Test
	public void threeTreesEachWithItsFood() throws Exception {
		// Both the x and the y of each tree must be one of these values.
		List<Integer> cells = Arrays.asList(1, 4, 7, 10);
		Set<String> types = new HashSet<String>();
		for (Tree t : grid.trees.values()) {
			types.add(t.getType());
			assertTrue(t.toString(), cells.contains(t.getLocation().x) && cells.contains(t.getLocation().y));
			boolean fed = false;
			// A food counts only if it has the tree's type and lies within one cell on both axes:
			// for a tree at (4,7), a food at (5,6) counts but one at (6,7) does not.
			for (Food f : grid.foods.values())
				fed |= f.getType().equals(t.getType()) && Math.abs(f.getLocation().x - t.getLocation().x) <= 1
						&& Math.abs(f.getLocation().y - t.getLocation().y) <= 1;
			assertTrue("a food beside " + t, fed);
		}
		// With three trees, three distinct types means one tree of each.
		assertEquals(new HashSet<String>(Arrays.asList("red", "blu", "green")), types);
		await("the GUI's trees and foods", RelevanceMainTest::guiMatchesGrid);
	}

	@Test
	public void seasonsTurnAndEachMovesATree() throws Exception {
		ag.focus(env, sid);
		// Focusing first makes season perceptions reach sid; take throws CartagoException if none
		// arrives within 6000 ms.
		String first = (String) ag.sense(sid, "season", 6000).getContent(0);
		// The set compares by identity, so a tree replaced by a new but equal object still counts
		// as moved.
		Set<Tree> before = java.util.Collections.newSetFromMap(new IdentityHashMap<Tree, Boolean>());
		before.addAll(grid.trees.values());
		// Starting equal makes the loop run at least once, skipping perceptions that repeat the
		// first season.
		String second = first;
		while (second.equals(first)) // the season property and the season signal both come
			second = (String) ag.sense(sid, "season", 6000).getContent(0);
		// The trailing "blu" gives "green" a successor: "green" is at index 2, so "blu" is
		// expected; indexOf finds the first "blu", at 0, so "red" follows it.
		List<String> cycle = Arrays.asList("blu", "red", "green", "blu");
		assertEquals(cycle.get(cycle.indexOf(first) + 1), second);
		assertEquals(second, grid.season);
		await("the moved tree placed", () -> grid.trees.size() == 3);
		assertFalse(before.containsAll(grid.trees.values()));
		await("the GUI's trees and foods", RelevanceMainTest::guiMatchesGrid);
	}

	@Test
	public void agentTimerAddsResourcesThatTheGuiShows() throws Exception {
		// Polls every 100 ms for up to 12 s, so a missing resource fails the assertion instead of
		// hanging.
		long end = System.currentTimeMillis() + 12000;
		while (view.resources.isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertFalse(view.resources.isEmpty());
		assertNotEquals(0, grid.resources.size());
	}

	@Test
	public void theGuiPaintsWhileItsMapsChange() throws Exception {
		GridGUI.MyFrame frame = null;
		for (java.awt.Frame f : java.awt.Frame.getFrames())
			if (f instanceof GridGUI.MyFrame)
				frame = (GridGUI.MyFrame) f;
		// Paints into an offscreen 500×500 image, so nothing has to be drawn on screen.
		java.awt.Graphics g = new java.awt.image.BufferedImage(500, 500, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics();
		long end = System.currentTimeMillis() + 1000;
		Thread linked = new Thread(() -> { // as the grid's linked operations do, off the cells in use
			// Each pass adds a resource at x = i % 50 and deletes the one at x = (i + 25) % 50;
			// for example, i = 0 adds (0,40) and deletes (25,40).
			for (int i = 0; System.currentTimeMillis() < end; i++) {
				view.addEntityInGUI(new Resource(i % 50, 40));
				view.delEntity(new Resource((i + 25) % 50, 40));
			}
		});
		linked.start();
		// Painting over and over while the other thread edits the maps lets any exception from
		// that overlap fail the test.
		while (linked.isAlive())
			frame.map.paint(g);
		// Deletes every cell the thread could have filled, so these resources don't remain in the
		// GUI.
		for (int i = 0; i < 50; i++)
			view.delEntity(new Resource(i, 40));
	}
}
