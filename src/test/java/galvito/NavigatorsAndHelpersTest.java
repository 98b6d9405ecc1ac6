/*
 * Exercises the Rooms8 and Rooms4 route tables and the small internal actions getCh, randomInt and
 * toString without any agent. run calls execute with a null TransitionSystem, asserts it returned
 * true and hands back the Unifier so the output variable V can be read. refused asserts that each
 * given call throws JasonException.
 */
package galvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alice.cartago.examples.galvito.location;

import jason.JasonException;
import jason.asSemantics.DefaultInternalAction;
import jason.asSemantics.Unifier;
import jason.asSyntax.NumberTerm;
import jason.asSyntax.StringTerm;
import jason.asSyntax.Structure;

import java.util.List;

import org.junit.Test;

/** The room navigators' rules and the small internal actions, called directly. */
public class NavigatorsAndHelpersTest {

	static Unifier run(DefaultInternalAction ia, String call) throws Exception {
		Unifier u = new Unifier();
		// Passing null for the transition system works only for actions that never touch it.
		assertEquals(true, ia.execute(null, u, Structure.parse(call).getTermsArray()));
		return u;
	}

	static void refused(DefaultInternalAction ia, String... calls) throws Exception {
		for (String call : calls) {
			try {
				ia.execute(null, new Unifier(), Structure.parse(call).getTermsArray());
				fail(call);
			} catch (JasonException expected) {
			}
		}
	}

	@Test
	public void rooms8PathsGoThroughChokePointsAndTheCentre() {
		Rooms8 r = new Rooms8();
		// Between two rooms the route leaves by the start room's chokepoint, crosses the centre
		// and enters by the target's chokepoint to the room's point; from the centre (room 0) it
		// skips the first two.
		assertEquals(List.of(r.ch1, r.envCenter, r.ch4, r.room4), r.getPath(1, 4));
		assertEquals(List.of(r.ch3, r.room3), r.getPath(0, 3));
		assertEquals(List.of(r.ch6, r.envCenter), r.getPath(6, 0));
		// The same room twice, or a room number outside 0..8 at either end, gives an empty route.
		assertTrue(r.getPath(2, 2).isEmpty() && r.getPath(9, 1).isEmpty() && r.getPath(0, 9).isEmpty());
		// getChPath stops at chokepoints; for the same room it still returns that room's own
		// chokepoint.
		assertEquals(List.of(r.ch5), r.getChPath(0, 5));
		assertEquals(List.of(r.ch3), r.getChPath(3, 3));
		assertEquals(List.of(r.ch2, r.envCenter, r.ch7), r.getChPath(2, 7));
		assertEquals(r.ch6, r.goToChList(6));
		// Room 0 has no chokepoint, so its checklist point is the centre.
		assertEquals(r.envCenter, r.goToChList(0));
		// Index i holds room i's point, with the centre at index 0; every chokepoint is reported
		// as room 0.
		location[] rooms = { r.envCenter, r.room1, r.room2, r.room3, r.room4, r.room5, r.room6, r.room7, r.room8 };
		for (int i = 0; i <= 8; i++)
			assertEquals(i, r.getRoom(rooms[i]));
		for (location ch : new location[] { r.ch1, r.ch2, r.ch3, r.ch4, r.ch5, r.ch6, r.ch7, r.ch8 })
			assertEquals(0, r.getRoom(ch));
	}

	@Test
	public void rooms4PathsGoThroughChokePointsAndTheCentre() {
		Rooms4 r = new Rooms4();
		// The same rules on four rooms: 1 to 3 goes by ch1, the centre and ch3, and room 5 is out
		// of range.
		assertEquals(List.of(r.ch1, r.envCenter, r.ch3, r.room3), r.getPath(1, 3));
		assertEquals(List.of(r.ch2, r.room2), r.getPath(0, 2));
		assertTrue(r.getPath(1, 1).isEmpty() && r.getPath(5, 1).isEmpty());
		assertEquals(List.of(r.ch2, r.envCenter, r.ch4), r.getChPath(2, 4));
		assertEquals(List.of(r.ch4), r.getChPath(4, 4));
		assertEquals(List.of(r.ch1), r.getChPath(0, 1));
		assertEquals(r.ch3, r.goToChList(3));
		location[] rooms = { r.envCenter, r.room1, r.room2, r.room3, r.room4 };
		for (int i = 0; i <= 4; i++)
			assertEquals(i, r.getRoom(rooms[i]));
		for (location ch : new location[] { r.ch1, r.ch2, r.ch3, r.ch4 })
			assertEquals(0, r.getRoom(ch));
	}

	@Test
	public void getChNamesTheChecklist() throws Exception {
		// "a(3, V)" binds V to the string "ch3"; a non-number room, an already bound output and a
		// missing output are refused.
		assertEquals("ch3", ((StringTerm) run(new getCh(), "a(3, V)").get("V")).getString());
		refused(new getCh(), "a(x, V)", "a(3, \"ch3\")", "a(3)");
	}

	@Test
	public void randomIntStaysBelowItsBound() throws Exception {
		for (int i = 0; i < 50; i++) {
			// Fifty draws, each a whole number from 0 to 4 for a bound of 5.
			double v = ((NumberTerm) run(new randomInt(), "a(5, V)").get("V")).solve();
			assertTrue(v >= 0 && v < 5 && v == Math.floor(v));
		}
		refused(new randomInt(), "a(x, V)", "a(5, 2)", "a(5)");
	}

	@Test
	public void toStringJoinsTwoOrThreeTerms() throws Exception {
		// The last term is the output; the others are joined in order, atoms by name and strings
		// without quotes, so f(1) and 2 give "f(1)2".
		assertEquals("cleaner1 checked ", ((StringTerm) run(new toString(), "a(cleaner1, \" checked \", V)").get("V")).getString());
		assertEquals("a checked ch3", ((StringTerm) run(new toString(), "a(a, \" checked \", \"ch3\", V)").get("V")).getString());
		assertEquals("f(1)2", ((StringTerm) run(new toString(), "a(f(1), 2, V)").get("V")).getString());
		// A non-variable last term or a single term is refused.
		refused(new toString(), "a(a, b, c)", "a(a)");
	}
}
