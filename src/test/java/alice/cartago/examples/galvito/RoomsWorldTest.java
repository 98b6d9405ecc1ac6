/*
 * Builds the rooms world with agensFaber and the retail world with agensFaber_retailLogs, each in
 * its own workspace, and tests the artifacts that agents use in them. System.out is copied into a
 * buffer, so tests can wait for console text. All tests share the static "cleaner" agent, its
 * sensor and the worlds, so trashes and other state added by one test stay for the next. The
 * helper use sends an operation and waits for the named reply.
 */
package alice.cartago.examples.galvito;

import static alice.cartago.Probe.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.CartagoService;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rooms world as both builders make it, and the artifacts an agent uses in it. */
public class RoomsWorldTest {
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static Agent ag;
	static SensorId sid;

	@BeforeClass
	public static void buildWorlds() throws Exception {
		PrintStream console = System.out;
		// Each write goes both to the buffer and to the real console.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void write(byte[] b, int off, int len) {
				super.write(b, off, len);
				console.write(b, off, len);
			}
		});
		CartagoService.installNode();
		CartagoService.joinDefaultWorkspace("main").createWorkspace("rooms");
		CartagoService.joinDefaultWorkspace("main").createWorkspace("retail");
		new agensFaber("agensFaber", "rooms").start();
		new agensFaber_retailLogs("agensFaber_retailLogs", "retail").start();
		ag = new Agent("cleaner");
		ag.joinWorkspace("rooms");
		sid = ag.linkDefaultSensor();
		// Split gives three pieces once "created world" has been printed twice, that is by both
		// builders.
		await("both worlds", () -> out.toString().split("created world").length == 3);
	}

	/**
	 * This waits up to 3000 ms for a perception named signal on the shared sensor.
	 */
	static Perception use(ArtifactId aid, String signal, String op, Object... args) throws CartagoException {
		ag.use(aid, new Op(op, args), sid);
		return ag.sense(sid, signal, 3000);
	}

	@Test
	public void bothBuildersMakeLinkedWorldsWithEightLogs() throws Exception {
		String[] ids = { "log", "log_ret" };
		String[] wss = { "rooms", "retail" };
		// The two worlds are checked in the same way; only the log names' prefix differs.
		for (int w = 0; w < 2; w++) {
			Agent builder = new Agent("checker");
			builder.joinWorkspace(wss[w]);
			ArtifactId gui = builder.lookupArtifact("envGUI");
			for (String name : new String[] { "io", "watch", "stats" })
				builder.lookupArtifact(name);
			envGUI view = Probe.artifact(gui);
			for (int i = 1; i <= 8; i++)
				builder.lookupArtifact(ids[w] + i);
			// The wait is needed because the GUI fills its checklists on its own.
			await("the GUI's checklists", () -> view.checklists.size() == 8);
			// Locations are compared through toString: log1 must sit at (0.375,0.75) and log8 at
			// (0.25,0.625).
			assertEquals(new location(0.375, 0.75).toString(), view.checklists.get(ids[w] + 1).toString());
			assertEquals(new location(0.25, 0.625).toString(), view.checklists.get(ids[w] + 8).toString());
			// watch -> environment -> GUI and stats
			builder.use(builder.lookupArtifact("watch"), new Op("tickTime"));
			await("the watch's time in the GUI", () -> Probe.longField(view, "simtime") == 1);
		}
		// The two builders print different creation lines, and each must reach its eighth log.
		assertTrue(out.toString().contains("created: Artifact name :log8"));
		assertTrue(out.toString().contains("Test Created: Artifact Name :log_ret8"));
	}


	/**
	 * Trash is added until the vision of the given room shows some. The vision index is room - 1,
	 * so room 2 is asked for with index 1.
	 */
	static trash trashIn(int room) throws Exception {
		while (true) {
			ArtifactId env = ag.lookupArtifact("environment");
			ag.use(env, new Op("incTrashes"));
			Vision v = (Vision) use(env, "cleanervision", "getVision", "cleaner", room - 1).getContent(0);
			if (!v.getTrashes().isEmpty())
				return v.getTrashes().get(0);
		}
	}

	@Test
	public void cleanerWalksAndPicksTrash() throws Exception {
		ArtifactId env = ag.lookupArtifact("environment");
		envGUI view = Probe.artifact(ag.lookupArtifact("envGUI"));
		location start = (location) use(env, "cleaner-loc", "getLoc", "cleaner").getContent(0);
		// The cleaner starts at (0.5,0.5).
		assertEquals("Location(0.5,0.5)", start.toString());
		await("the GUI's agent", () -> view.agents.containsKey("cleaner"));

		trash t = trashIn(2);
		int lying = (Integer) use(env, "trashes_available", "getNTrashes").getContent(0);
		// The target lies 1e-9 to the right of the trash. The test expects the position sent back
		// to be isEqual to the trash's own position.
		location to = new location(t.getLocation().getX() + 1e-9, t.getLocation().getY());
		// The signal name holds to.signalling(), so the wait matches the reply to this move.
		Perception p = use(env, "movedin" + to.signalling(), "move", "cleaner", to);
		assertTrue(((location) p.getContent(0)).isEqual(t.getLocation()));
		// A move onto the trash must pick it, leaving one trash fewer lying.
		assertEquals(lying - 1, use(env, "trashes_available", "getNTrashes").getContent(0));
		Vision v = (Vision) use(env, "cleanervision", "getVision", "cleaner", 1).getContent(0);
		assertTrue(!v.getTrashes().contains(t));
		// The GUI is waited for because it learns of the pick and the move separately.
		await("the GUI's agent and trash", () -> !view.trashes.contains(t)
				&& view.agents.get("cleaner").getLocation().isEqual(t.getLocation()));

		ag.use(env, new Op("storeAgentPerformances"));
		String stats = (String) use(env, "stats_available", "getStats").getContent(0);
		// After storeAgentPerformances the statistics must count the one picked trash.
		assertTrue(stats, stats.contains("cleaner picked trashes: 1"));
	}

	@Test
	public void visionShowsOneRoomOnly() throws Exception {
		ArtifactId env = ag.lookupArtifact("environment");
		trash inFive = trashIn(5);
		// Room 6 also gets trash, so the vision of room 5 must leave it out.
		trashIn(6);
		galvito.Rooms8 rooms = new galvito.Rooms8();
		Vision v = (Vision) use(env, "cleanervision", "getVision", "cleaner", 4).getContent(0);
		assertTrue(v.getTrashes().contains(inFive));
		for (trash t : v.getTrashes())
			assertEquals(5, rooms.getRoom(t.getLocation()));
	}

	@Test
	public void logKeepsNotes() throws Exception {
		ArtifactId log = ag.lookupArtifact("log3");
		Log notes = Probe.artifact(log);
		ag.use(log, new Op("putNote", 42));
		// The lastnote field is awaited because it is changed apart from the call.
		await("the lastnote property", () -> notes.lastnote == 42);
		ag.use(log, new Op("putNote", 43));
		assertEquals(43, use(log, "last_note", "readLastNote").getContent(0));
		assertEquals("43", use(log, "noteavailable", "readNotes", "now").getContent(0));
		for (String note : new String[] { "43", "42", "000000" })
			ag.use(log, new Op("removeNote", note));
		use(log, "noteNOTavailable", "readLastNote");
		String info = (String) use(log, "artifactInfo", "getInfo").getContent(0);
		// The info starts with the log's name, then its location on the next line.
		assertTrue(info, info.startsWith("Artifact name :log3\nLocation(0.75,0.625)"));
	}

	@Test
	public void retailFlagEvaporates() throws Exception {
		Agent shop = new Agent("shopper");
		shop.joinWorkspace("retail");
		SensorId s = shop.linkDefaultSensor();
		ArtifactId log = shop.lookupArtifact("log_ret2");
		LogRetail retail = Probe.artifact(log);
		// With 400 ms, a flag set to 1 must fall back to 0 within the 5 s wait.
		shop.use(log, new Op("changeEvaporationTime", 400));
		shop.use(log, new Op("switchFlag", 1), s);
		assertEquals(1, shop.sense(s, "flag", 3000).getContent(0));
		assertEquals(1, retail.flag);
		await("the flag evaporated", () -> retail.flag == 0);
		shop.use(log, new Op("switchFlag", 2), s);
		shop.use(log, new Op("switchOffFlag"));
		await("the flag off", () -> retail.flag == 0);
		// switched again while its chain runs: the flag lasts the whole time from the last switch
		shop.use(log, new Op("changeEvaporationTime", 2000));
		shop.use(log, new Op("switchFlag", 3));
		Thread.sleep(1000);
		shop.use(log, new Op("switchFlag", 3));
		Thread.sleep(1500);
		// The flag was switched at 0 and again at 1000 ms with a 2000 ms time, so at 2500 ms it
		// must still be 3.
		assertEquals(3, retail.flag);
		await("the flag evaporated", () -> retail.flag == 0);
		shop.use(log, new Op("getInfo"), s);
		assertTrue(((String) shop.sense(s, "artifactInfo", 3000).getContent(0)).startsWith("Artifact Name :log_ret2"));
	}

	@Test
	public void watchCountsAndEndsTheExperiment() throws Exception {
		Agent w = new Agent("watcher");
		w.joinWorkspace("retail");
		SensorId s = w.linkDefaultSensor();
		ArtifactId watch = w.lookupArtifact("watch");
		// The focus lets the watcher perceive the watch's "exp_end" signal.
		w.focus(watch, s);
		w.use(watch, new Op("whatTime"), s);
		// Ticks start from the current time, so the watch reaches exactly 303 whatever earlier
		// tests did.
		for (long i = (Long) w.sense(s, "time", 3000).getContent(0); i < 303; i++)
			w.use(watch, new Op("tickTime"));
		w.sense(s, "exp_end", 3000);
		w.use(watch, new Op("whatTime"), s);
		assertEquals(303L, w.sense(s, "time", 3000).getContent(0));
		envGUI view = Probe.artifact(w.lookupArtifact("envGUI"));
		await("the time in the GUI", () -> Probe.longField(view, "simtime") == 303);
	}

	@Test
	public void blackboardAndConsole() throws Exception {
		// The blackboard is not part of either world, so the test makes one.
		ArtifactId bb = ag.makeArtifact("board", "alice.cartago.examples.galvito.blackboard", new ArtifactConfig("board"));
		location l = new location(0.1, 0.2);
		use(bb, "newNote", "post", "trash1", l);
		ag.use(bb, new Op("post", "trash2", l));
		ag.use(bb, new Op("removePost", "trash2"));
		HashMap<?, ?> notes = (HashMap<?, ?>) use(bb, "note", "read").getContent(0);
		// After trash2 is removed, trash1 must be the only key left.
		assertEquals(Arrays.asList("trash1"), Arrays.asList(notes.keySet().toArray()));
		assertTrue(((String) use(bb, "artifactInfo", "getInfo").getContent(0)).startsWith("Artifact name :board"));

		ag.use(ag.lookupArtifact("io"), new Op("out", "hello from the console"));
		// The console prints each line with the prefix "[io] ".
		await("the console's line", () -> out.toString().contains("[io] hello from the console"));
	}
}
