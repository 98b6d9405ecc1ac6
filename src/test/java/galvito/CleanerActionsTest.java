/*
 * Checks the goTo and epistemicAction internal actions by running them for bare Jason agents in
 * the rooms world that agensFaber builds in the default workspace. One observer agent, made once
 * for all tests, focuses the environment artifact so its default sensor gathers the environment's
 * signals. Each test builds a TransitionSystem with jasonAgent and calls an action directly
 * through run. The test then checks what the observer sensed (with walk for movement) or what the
 * agent now believes. Signals pile up on the shared sensor across tests, so readers drain what
 * they need first.
 */
package galvito;

import static alice.cartago.Probe.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoService;
import alice.cartago.Op;
import alice.cartago.Probe;
import alice.cartago.SensorId;
import alice.cartago.examples.galvito.Vision;
import alice.cartago.examples.galvito.agensFaber;
import alice.cartago.examples.galvito.location;
import alice.cartago.examples.galvito.trash;
import alice.cartago.util.Agent;

import jason.JasonException;
import jason.architecture.AgArch;
import jason.asSemantics.Circumstance;
import jason.asSemantics.DefaultInternalAction;
import jason.asSemantics.TransitionSystem;
import jason.asSemantics.Unifier;
import jason.asSyntax.Literal;
import jason.asSyntax.Structure;
import jason.runtime.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** goTo and epistemicAction run by Jason agents in the rooms world of the default workspace. */
public class CleanerActionsTest {
	/**
	 * Shared by every test; created in buildWorld before any test runs.
	 */
	static Agent observer;
	/**
	 * Default sensor of the observer; it receives every signal of the focused environment,
	 * including moves made by other test agents.
	 */
	static SensorId sid;
	static ArtifactId env;

	@BeforeClass
	public static void buildWorld() throws Exception {
		// The node must be installed before any agent can join a workspace or look up artifacts.
		CartagoService.installNode();
		new agensFaber("agensFaber", "default").start();
		observer = new Agent("observer");
		observer.joinWorkspace("default");
		sid = observer.linkDefaultSensor();
		// Looks up log8 before the environment; only the environment's id is kept.
		Probe.lookup(observer, "log8");
		env = Probe.lookup(observer, "environment");
		// Without this focus no movedin or walker-loc signal would reach sid, and walk and the
		// getLoc check would find nothing.
		observer.focus(env, sid);
	}

	/**
	 * Calls initAg before the agent is wrapped, and overrides getAgName so the actions see the
	 * given name, which is also the name the move and getLoc operations use for that agent.
	 */
	static TransitionSystem jasonAgent(final String name) {
		jason.asSemantics.Agent ag = new jason.asSemantics.Agent();
		ag.initAg();
		return new TransitionSystem(ag, new Circumstance(), new Settings(), new AgArch() {
			@Override
			public String getAgName() {
				return name;
			}
		});
	}

	/**
	 * Only the arguments of the parsed term reach execute, so the functor (g, e) is irrelevant;
	 * for example "g(0, room(4))" passes the terms 0 and room(4) with an empty Unifier.
	 */
	static Object run(DefaultInternalAction ia, TransitionSystem ts, String call) throws Exception {
		return ia.execute(ts, new Unifier(), Structure.parse(call).getTermsArray());
	}

	/** The agent's steps, seen by the observer, from the point it stood on. */
	static List<location> walk(location from, List<location> stops) {
		// Drains every movedin signal sensed so far, so steps from an earlier walk are not counted
		// twice.
		List<location> steps = new ArrayList<location>();
		for (Object l : Probe.drain(sid, "movedin"))
			steps.add((location) l);
		location last = from;
		Iterator<location> stop = stops.iterator();
		// stops must hold at least one location, or next() throws here.
		location next = stop.next();
		for (location step : steps) {
			// Each step may be at most 0.01 from the one before; 1e-9 absorbs rounding, so a step
			// of 0.0100000001 still passes.
			assertTrue(last + " to " + step, last.getDistance(step) <= 0.01 + 1e-9);
			// Stops are matched in order: a step landing on a later stop before the current one
			// does not count, and next becomes null only after the last stop is stepped on.
			if (next != null && step.isEqual(next))
				next = stop.hasNext() ? stop.next() : null;
			last = step;
		}
		assertEquals("stops not reached", null, next);
		return steps;
	}

	@Test
	public void goToWalksTheNavigatorsPathInSmallSteps() throws Exception {
		TransitionSystem ts = jasonAgent("walker");
		goTo go = new goTo(); // Jason keeps one instance of an internal action for each agent
		Rooms8 rooms = new Rooms8();
		// The walk below expects the room 3 to room 4 path from this point, so it must lie in room
		// 3.
		location inThree = new location(0.76, 0.625);
		// Places the walker directly, without stepping, so goTo starts from a known point.
		observer.use(env, new Op("move", "walker", inThree));
		run(go, ts, "g(0, room(4))");
		List<location> steps = walk(inThree, rooms.getPath(3, 4));
		// The last sensed step must be the room's own point, not just the final chokepoint.
		location end = steps.get(steps.size() - 1);
		assertTrue(end.toString(), end.isEqual(rooms.room4));

		run(go, ts, "g(0, checklist(4))");
		// From room 4's point, the walk must pass its checklist point ch4.
		walk(rooms.room4, List.of(rooms.ch4));
		run(go, ts, "g(0.8, 0.375)");
		// A plain coordinate pair is walked to as given.
		walk(rooms.ch4, List.of(new location(0.8, 0.375)));
		Probe.drain(sid, "walker-loc"); // goTo asked for it before each walk
		observer.use(env, new Op("getLoc", "walker"), sid);
		// Waits up to 3000 ms for the answer to getLoc; the drain above makes sure this is that
		// answer and not an older one.
		assertTrue(((location) observer.sense(sid, "walker-loc", 3000).getContent(0)).isEqual(new location(0.8, 0.375)));
	}

	@Test
	public void goToRefusesBadArguments() throws Exception {
		TransitionSystem ts = jasonAgent("confused");
		// A non-number first term, an unknown target functor and a missing second term; each must
		// throw JasonException, with a fresh goTo each time.
		for (String call : new String[] { "g(a, room(1))", "g(0, kitchen(1))", "g(0)" }) {
			try {
				run(new goTo(), ts, call);
				fail(call);
			} catch (JasonException expected) {
			}
		}
	}

	@Test
	public void epistemicActionBelievesTheTrashOfOneRoom() throws Exception {
		Rooms8 rooms = new Rooms8();
		List<trash> inSix;
		// Adds trash until the vision asked for with argument 5 reports at least two, so the final
		// count check compares more than one belief.
		do {
			observer.use(env, new Op("incTrashes"));
			observer.use(env, new Op("getVision", "observer", 5), sid);
			inSix = ((Vision) observer.sense(sid, "observervision", 3000).getContent(0)).getTrashes();
		} while (inSix.size() < 2);
		TransitionSystem ts = jasonAgent("looker");
		run(new epistemicAction(), ts, "e(6)");
		int believed = 0;
		// Each trash belief must be trash(6, X, Y) with X and Y inside room 6; other beliefs are
		// ignored.
		for (Literal l : ts.getAg().getBB()) {
			if (l.getFunctor().equals("trash")) {
				assertEquals("6", l.getTerm(0).toString());
				double x = Double.parseDouble(l.getTerm(1).toString());
				double y = Double.parseDouble(l.getTerm(2).toString());
				assertEquals(6, rooms.getRoom(new location(x, y)));
				believed++;
			}
		}
		// One belief per trash in the vision, so none is missed or duplicated.
		assertEquals(inSix.size(), believed);
	}
}
