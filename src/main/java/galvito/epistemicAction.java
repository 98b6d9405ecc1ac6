/*
 * Jason internal action that asks the environment artifact what is visible in one room and records
 * each item seen as a belief. execute binds the agent's CArtAgO context, the "environment"
 * artifact and the "mySensor" sensor into fields. It then reads the room number and passes it,
 * shifted to zero-based, to getVision. getVision performs the operation, reads the reply percept
 * and adds the beliefs; it depends on those fields, so execute's setup must run first.
 */
package galvito;

import alice.cartago.ArtifactId;
import alice.cartago.ICartagoContext;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.examples.galvito.Vision;
import alice.cartago.examples.galvito.location;
import alice.cartago.examples.galvito.trash;
import alice.cartago.jason.AgentContext;
import alice.cartago.jason.CartagoAction;

import jason.JasonException;
import jason.asSemantics.TransitionSystem;
import jason.asSemantics.Unifier;
import jason.asSyntax.Literal;
import jason.asSyntax.Term;

import java.util.ArrayList;

public class epistemicAction extends CartagoAction {
	
	private int dest;
	private int myroom;
	private location myloc;
	private Perception percepts;
	private IGalviToNavigator paths;
	private String agentName;
	private AgentContext actx; // agent's cartago context
	private  ICartagoContext ctx; // agent's cartago context
	private ArtifactId aid; // environment artifact id
	private SensorId sid; // agent's sensor id
	//hard-coded, for the moment, names specification
	private String myName = "Cleaner_Jason";
	private String mySensorName = "mySensor";
	
	@SuppressWarnings("deprecation")
	public Object execute(TransitionSystem ts, Unifier un, Term[] args) throws Exception {
		
		int myroom;
		
		agentName = ts.getUserAgArch().getAgName();
		actx = getContext(agentName);
		ctx = actx.getContext();
		aid = getArtifactId("environment");
		sid = getSensorId(mySensorName);
		
		try {
			// 1. get first argument
			if (!args[0].isNumeric()) {
				throw new JasonException("The first argument of the internal action 'epistemicAction' has to be numeric.");
			}else {
				// Room number as the agent gives it, 1-based; it is reduced by one in the call
				// below.
				myroom = new Integer (""+args[0]);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new JasonException("The internal action 'goTo' has not received the required argument.");
		} catch (Exception e) {
			throw new JasonException("Error in internal action 'goTo': " + e, e);
		}
		return getVision(ts, myroom-1);
	}
	
	boolean getVision(TransitionSystem ts, int nRoom) throws Exception {

		boolean ret = true;
		// The environment receives the zero-based room index.
		Op getVision = new Op("getVision", agentName, nRoom);
		
		try {
			ctx.use(aid, getVision, sid);
			
			// The reply percept is selected by the agent's name followed by "vision".
			String filter = agentName + "vision";
			percepts = ctx.sense(sid, filter);
			Vision v = (Vision) percepts.getContent(0);
			ArrayList<trash> trashes = v.getTrashes();
			System.out.println("[" + agentName + "] actual vision has: " + trashes.size() + " items");
			
			if (trashes.size()>0) {
				for (int i=0; i<trashes.size(); i++) {
					// The room is turned back into the agent's 1-based numbering, e.g. nRoom 2
					// becomes trash(3, x, y).
					Literal li = Literal.parseLiteral("trash(" + (nRoom+1) + ", " + trashes.get(i).getLocation().getX() + "," + trashes.get(i).getLocation().getY() +")");
					// ret keeps only the result of the last addBel, so the check below reflects
					// only the final item.
					ret = ts.getAg().addBel(li);     //add the perception into agent knowledge base
				}

				// An empty vision skips the loop and the method returns true.
				if (!ret) throw new Exception(" error in adding percepts to the belief base");
			}
		} catch (Exception e) {
			throw new JasonException("Error in internal action 'galvito.epistemicAction': " + e, e);
		}
		return ret;
	}
	
	SensorId getSensorId(String sname) throws JasonException{
		// The cached sensor id is tried first; on a miss it is fetched from the context and
		// stored, so later calls reuse it.
		SensorId sid = actx.getSensorId(sname);
		if (sid == null) {
			try {
				sid = ctx.getSensor(sname);
				actx.storeSensorId(sname, sid);
			} catch (Exception ex){
				throw new JasonException("use: impossible to exploit sensor : " + sname);
			}
		}
		return sid;
	}

	ArtifactId getArtifactId(String artiName) throws JasonException{
		return actx.getArtifactId(artiName);
	}
	
}
