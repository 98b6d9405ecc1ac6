/*
 * Runs the rooms world with its builder, timer and experiment-handler agents, then watches it
 * through a "cleaner" agent that calls environment operations and reads the replies from its
 * default sensor. Setup waits until the environment exists and answers before any test runs. The
 * first test checks that the timer keeps four trashes lying while the watch, the GUI and the
 * statistics advance. The second test drives the watch past the experiment's end and waits for the
 * statistics file.
 */
package alice.cartago.examples.galvito;

import static alice.cartago.Probe.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoService;
import alice.cartago.Op;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** agentTimer and agentExpHandler driving a world that agensFaber built. */
public class RoomsDriversTest {
	static Agent ag;
	static SensorId sid;
	static ArtifactId env;

	@BeforeClass
	public static void start() throws Exception {
		// The file is deleted first so the later wait for it cannot pass on a file left by an
		// earlier run.
		new File(stats.FILE).delete();
		CartagoService.installNode();
		CartagoService.joinDefaultWorkspace("main").createWorkspace("rooms");
		new agensFaber("agensFaber", "rooms").start();
		new agentTimer("agentTimer", "rooms").start();
		new agentExpHandler("agentExpHandler", "rooms").start();
		ag = new Agent("cleaner");
		ag.joinWorkspace("rooms");
		sid = ag.linkDefaultSensor();
		// The pause gives agensFaber time to create "environment" before the lookup.
		Thread.sleep(500);
		env = ag.lookupArtifact("environment");
		// Sensing "cleaner-loc" for up to 3000 ms makes setup wait until the environment answers
		// for the cleaner.
		ag.use(env, new Op("getLoc", "cleaner"), sid);
		ag.sense(sid, "cleaner-loc", 3000);
	}

	@Test
	public void timerTicksRefreshesAndKeepsFourTrashes() throws Exception {
		ag.use(env, new Op("getNTrashes"), sid);
		// The loop tops the count up to four: with one trash lying it calls incTrashes three
		// times.
		for (int n = (Integer) ag.sense(sid, "trashes_available", 3000).getContent(0); n < 4; n++)
			ag.use(env, new Op("incTrashes"));
		Watch watch = Probe.artifact(ag.lookupArtifact("watch"));
		long t0 = watch.sim_time;
		long end = System.currentTimeMillis() + 7000;
		// This waits up to 7 s for two ticks of the watch.
		while (watch.sim_time < t0 + 2 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(watch.sim_time >= t0 + 2);
		ag.use(env, new Op("getNTrashes"), sid);
		assertEquals(4, ag.sense(sid, "trashes_available", 3000).getContent(0));
		envGUI view = Probe.artifact(ag.lookupArtifact("envGUI"));
		// The GUI is only required to show one tick, because its copy of the time is set
		// separately.
		assertTrue(Probe.longField(view, "simtime") >= t0 + 1);
		ag.use(env, new Op("getStats"), sid);
		String stats = (String) ag.sense(sid, "stats_available", 3000).getContent(0);
		assertTrue(stats, stats.matches("(?s).*effectiveness by time: \\{\\d+=.*"));
	}

	@Test
	public void experimentEndStoresTheStatistics() throws Exception {
		Thread.sleep(5500); // agentExpHandler looks the watch up after 5 s
		ArtifactId watch = ag.lookupArtifact("watch");
		// Each tickTime advances the watch once, and 303 calls are made on top of the time already
		// counted.
		for (int i = 0; i < 303; i++)
			ag.use(watch, new Op("tickTime"));
		File file = new File(stats.FILE);
		await("the statistics file", () -> file.exists());
		await("the statistics", () -> {
			try {
				return new String(Files.readAllBytes(file.toPath())).contains("cleaner picked trashes: 0");
			} catch (java.io.IOException ex) {
				return false;
			}
		});
	}
}
