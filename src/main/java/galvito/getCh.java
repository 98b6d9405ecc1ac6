/*
 * Jason internal action that binds its second argument, which must be an unbound variable, to the
 * string "ch" followed by the text of its numeric first argument; it succeeds when that
 * unification does.
 */
package galvito;

import jason.JasonException;
import jason.asSemantics.DefaultInternalAction;
import jason.asSemantics.TransitionSystem;
import jason.asSemantics.Unifier;
import jason.asSyntax.StringTermImpl;
import jason.asSyntax.Term;

public class getCh extends DefaultInternalAction {

    @Override
    public Object execute(TransitionSystem ts, Unifier un, Term[] args) throws Exception {
    	try {
    		// 1. get the first argument as a location chlist_N
            if (!args[0].isNumeric()) {
                throw new JasonException("The first argument of the internal action 'getCh' has to be numeric.");
            }else if(!args[1].isVar()) {
            	throw new JasonException("The second argument of the internal action 'getCh' has to be variable.");
            }
    		String ch= "ch"+args[0];
    		return un.unifies(args[1], new StringTermImpl(ch));
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new JasonException("The internal action 'getCh' has not received the required argument.");
        } catch (Exception e) {
            // This also catches the argument-check exceptions thrown above, wrapping them a second
            // time.
            throw new JasonException("Error in internal action 'getCh': " + e, e);
        }
    }

}
