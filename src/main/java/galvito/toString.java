package galvito;

import jason.JasonException;
import jason.asSemantics.DefaultInternalAction;
import jason.asSemantics.TransitionSystem;
import jason.asSemantics.Unifier;
import jason.asSyntax.StringTermImpl;
import jason.asSyntax.Term;

public class toString extends DefaultInternalAction {
	
	/**
	 * Execute the internal action.
	 * @param ts The transition system
	 * @param args The arguments
	 * @return True or False if the internal action was executed.
	 */
	@Override
	public Object execute(TransitionSystem ts, Unifier un, Term[] args) throws Exception {	
	// for StringTerm term, use the method getString() and to write it just the plain string 
	// without delimiters, the method toString o writeString must be used
		
		try {
			String one,two,three,res;
			
			one=getStringFromTerm(args[0]);
			two=getStringFromTerm(args[1]);

			// The arity is read from which slot holds a variable: toString(a, "b", R) binds R to
			// "ab".
			if (args[2].isVar()) { // for a 2 args internal action
				res = one + two;
				return un.unifies(args[2],new StringTermImpl(res));				
			} else if (args[3].isVar()) { // for a 3 args internal action
				// In the three-input form the third input sits at args[2] and the result goes to
				// args[3].
				three=getStringFromTerm(args[2]);
				res = one + two + three;
				return un.unifies(args[3],new StringTermImpl(res));
			} else {
				throw new JasonException("The 3rd argument of the internal action 'toString' has to be variable.");
			}			
		} catch (ArrayIndexOutOfBoundsException e) {
			// With exactly three arguments and a non-variable third one, reading args[3] fails and
			// ends up here.
			throw new JasonException("The internal action 'toString/3' has not received the required argument.");
		} catch (Exception e) {
			throw new JasonException("Error in internal action 'toString': " + e, e);
		}
		
	}
	
	
	/**
	 * Atoms, variables, structures and numbers are written as they print; a string term has its
	 * first and last characters, the quotes, removed.
	 */
	private String getStringFromTerm(Term t) throws Exception{
		if (t.isAtom() || t.isVar() || t.isStructure() || t.isNumeric())
			return t.toString();
		else if (t.isString())
			return t.toString().substring(1,t.toString().length() - 1);
		else
			throw new JasonException("sense: invalid filter "+t);
	}

	
}
