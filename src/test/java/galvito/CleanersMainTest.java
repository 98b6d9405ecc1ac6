/*
 * Starts the whole cleaners program through Main.main on a background thread, then joins its
 * default workspace as a tester agent. It polls the environment's getStats once a second, for up
 * to 150 s, until some cleaner reports at least one picked trash. It then drives the watch
 * artifact to the experiment's end and waits for the statistics file to show the same.
 */
package galvito;

import static org.junit.Assert.assertTrue;

import alice.cartago.ArtifactId;
import alice.cartago.Op;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The whole, as galvito.Main starts it: the Jason cleaners pick trash and the statistics show it. */
public class CleanersMainTest {

	@Test
	public void cleanersPickTrashAndTheStatisticsShowIt() throws Exception {
		File file = new File("galvito_stats.txt");
		// Removes any earlier file, so the final check can only pass on output written by this
		// run.
		file.delete();
		Thread main = new Thread(() -> {
			try {
				Main.main(new String[0]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		// A daemon thread does not keep the JVM alive if Main.main never returns.
		main.setDaemon(true);
		main.start();
		// Gives Main time to create the workspace and artifacts before the lookups below.
		Thread.sleep(2000);
		Agent ag = new Agent("tester");
		ag.joinWorkspace("default");
		SensorId sid = ag.linkDefaultSensor();
		ArtifactId env = ag.lookupArtifact("environment");
		// (?s) lets . span newlines in the multi-line text; [1-9] needs a count starting with a
		// non-zero digit, so "picked trashes: 0" fails and "12" passes.
		String picks = "(?s).*cleaner\\d picked trashes: [1-9].*";
		String stats = "";
		long end = System.currentTimeMillis() + 150000;
		while (!stats.matches(picks) && System.currentTimeMillis() < end) {
			Thread.sleep(1000);
			ag.use(env, new Op("getStats"), sid);
			stats = (String) ag.sense(sid, "stats_available", 3000).getContent(0);
		}
		assertTrue(stats, stats.matches(picks));

		// the experiment's end, without waiting ten minutes for the watch
		ArtifactId watch = ag.lookupArtifact("watch");
		for (int i = 0; i < 303; i++)
			ag.use(watch, new Op("tickTime"));
		Probe.await("the statistics file", () -> {
			try {
				// A missing or unreadable file counts as not yet written, so the await keeps
				// polling.
				return new String(Files.readAllBytes(file.toPath())).matches(picks);
			} catch (java.io.IOException ex) {
				return false;
			}
		});
	}
}
