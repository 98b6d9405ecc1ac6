/*
 * Jason internal action that moves the agent through the environment artifact in small steps.
 * execute chooses a destination form from the arguments: a room(N) or checklist(N) structure plans
 * a waypoint list with Rooms8 and walks it point by point, while two numbers move straight to that
 * coordinate. Each walk starts from the current position read by retrieveLocation. goToLocation
 * issues one move operation per step and takes the agent's new position from the environment's
 * reply. Context, artifact id, sensor id, position and room are kept in fields shared by these
 * methods.
 */
package galvito;

import alice.cartago.ArtifactId;
import alice.cartago.ICartagoContext;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.examples.galvito.location;
import alice.cartago.jason.AgentContext;
import alice.cartago.jason.CartagoAction;

import jason.JasonException;
import jason.asSemantics.TransitionSystem;
import jason.asSemantics.Unifier;
import jason.asSyntax.NumberTerm;
import jason.asSyntax.Structure;
import jason.asSyntax.Term;

import java.util.ArrayList;
import java.util.Iterator;

public class goTo extends CartagoAction {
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
		agentName = ts.getUserAgArch().getAgName();
		actx = getContext(agentName);
		ctx = actx.getContext();
		
		try {
			// 1. get first argument
			Double d1;
			if (!args[0].isNumeric()) {
				throw new JasonException("The first argument of the internal action 'goTo' has to be numeric.");
			}else {
				// The first argument must be numeric in every form, though only the coordinate
				// form uses it.
				d1 = new Double (""+args[0]);
			}
			
			// 2. get second argument
			Term t = args[1];
			if (t.isStructure()) {
				Structure s = (Structure) t;

				// Only single-argument structures are accepted, such as room(3).
				if (s.getTermsArray().length != 1) {
					throw new JasonException("The first argument of the internal action 'goTo' has to be structure.");
				}
				
				NumberTerm nt = (NumberTerm) s.getTerm(0);
				dest = (int) nt.solve();
				
				if(s.getFunctor().equals("room")) {
					goToRoom(dest);
				}else if(s.getFunctor().equals("checklist")) {
					goToChecklist(dest);
				}else {
					throw new JasonException("destination's functor does not match. types are checklist() or room()");
				}
			}else if (t.isNumeric()) {
				goToXY(d1, new Double (""+args[1]));
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			throw new JasonException("The internal action 'goTo' has not received the required argument.");
		} catch (Exception e) {
			throw new JasonException("Error in internal action 'goTo': " + e, e);
		}
		return true;
	}
	
	/**
	 * The navigator, artifact id and sensor id must be set before retrieveLocation, which uses all
	 * three.
	 */
	void goToRoom(int targetRoom) throws Exception { 
		paths = new Rooms8();	
		aid = getArtifactId("environment");
		sid = getSensorId(mySensorName);
		retrieveLocation();

		System.out.println("my room is: " + myroom + " my location: " + myloc); 
		System.out.println("New Intention - target room is: " + targetRoom);
		// With myroom 1 and targetRoom 5 the waypoints are ch1, center, ch5, room5, visited in
		// order.
		ArrayList<location> partialdests = paths.getPath(myroom, targetRoom);
		Iterator<location> itPoint = partialdests.iterator();
		while (itPoint.hasNext()) {
			goToLocation(itPoint.next());
		}
	}
	
	void goToChecklist(int targetCh) throws Exception {
		paths = new Rooms8();	
		aid = getArtifactId("environment");
		sid = getSensorId(mySensorName);
		retrieveLocation();	
		// retrieveLocation has already set myroom the same way.
		myroom = paths.getRoom(myloc);
		System.out.println("my room is: " + myroom + "!!\n"); 
		System.out.println("New Intention - target checklist is: " + targetCh);
		ArrayList<location> partialdests = paths.getChPath(myroom, targetCh);
		Iterator<location> itPoint = partialdests.iterator();
		while (itPoint.hasNext()) {
			goToLocation(itPoint.next());
		}
	}	
	
	void goToXY(double X, double Y) throws Exception {
		// Relies on aid, sid and paths already being assigned, as goToRoom and goToChecklist do.
		retrieveLocation();
		goToLocation(new location(X,Y));
	}
	
	void goToLocation(location target) throws Exception {
		// Loops until the reported position equals the target; a failed step is swallowed and
		// retried from the last known position.
		while (!myloc.isEqual(target)) {
			try {
				double d = myloc.getDistance(target);
				double r = 0.01; // maximum length of a single step
				double dx = target.x - myloc.x;
				double dy = target.y - myloc.y;
				// Steps are capped at r: from (0.5,0.5) toward (0.5,0.75), d=0.25, so each move is
				// (0, 0.01); once d is at most 0.01 the remaining offset is taken in full, landing
				// on the target.
				double rx = r<d? r*dx/d : dx;
				double ry = r<d? r*dy/d : dy;

				//use to monitor the status at each move (local percepts)
				location newLoc = new location(myloc.x + rx, myloc.y + ry);
				Op move = new Op("move", agentName, newLoc);

				//do cartago operation and read potential perception
				ctx.use(aid, move, sid);
				String filter = "movedin" + newLoc.signalling();
				percepts = ctx.sense(sid, filter);
				// The position comes from the environment's reply rather than from newLoc, so a
				// refused or altered move shows up here.
				myloc = (location) percepts.getContent(0);
				
				// Pause of 200 ms per step; the 0.25 walk above takes 25 steps, about 5 seconds.
				Thread.sleep(200L);
			} catch (Exception e) {}
		}
	}

	void retrieveLocation() {
		try {
			Op getLoc = new Op("getLoc", agentName);
			ctx.use(aid, getLoc, sid);
			
			//perceive current location
			String filter = agentName + "-loc";
			// The reply is selected by the agent's name followed by "-loc".
			percepts = ctx.sense(sid, filter);
			myloc = (location) percepts.getContent(0);
			// Needs paths to be set, since the room comes from the navigator's getRoom.
			myroom = paths.getRoom(myloc);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	SensorId getSensorId(String sname) throws JasonException{
		// The cached sensor id is tried first; on a miss it is fetched from the context and stored
		// for reuse.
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
