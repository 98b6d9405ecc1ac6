package galvito;

import jason.JasonException;
import jason.asSemantics.DefaultInternalAction;
import jason.asSemantics.TransitionSystem;
import jason.asSemantics.Unifier;
import jason.asSyntax.NumberTermImpl;
import jason.asSyntax.Term;

import java.util.Random;

/**
 * Internal action that binds its second argument to a random integer from 0 up to, but not
 * including, the first argument.
 */
public class randomInt extends DefaultInternalAction {
	
	/**
	 * One generator per instance, reused by every call to this action.
	 */
	private Random random = new Random();
	
	/**
	 *      execute the internal action.
	 * 
	 *      @param ts
	 *            the transition system
	 * 
	 *      @param args
	 *            the arguments
	 * 
	 */
	public Object execute(TransitionSystem ts, Unifier un, Term[] args)
			throws Exception {

		// The bound is parsed from the term's text, so text that is not an integer, or a bound of
		// zero or less, fails inside nextInt and is reported by the general catch.
		try {
			// first argument must be a number
			if (!args[0].isNumeric())
				throw new JasonException("The first argument of the internal action 'randomInt' has to be numeric.");

			// second argument must be a variable 
			if (!args[1].isVar())
				throw new JasonException("The second argument of the internal action 'random' is not a variable.");
			
			// Getting a random integer from 0 (included) to argument (excluded)
		    int R = random.nextInt(new Integer(""+args[0]).intValue());

			return un.unifies(args[1],new NumberTermImpl(R));

		} catch (ArrayIndexOutOfBoundsException e) {
			// Fewer than two arguments ends up here.
			throw new JasonException("The internal action 'randomInt' has not received the required argument.");
		} catch (Exception e) {
			throw new JasonException("Error in internal action 'randomInt': " + e, e);
		}

	}

}
