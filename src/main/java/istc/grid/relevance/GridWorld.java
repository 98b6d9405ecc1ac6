package istc.grid.relevance;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.LINK;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;
import alice.cartago.OPSTEP;
import alice.cartago.OUTPORT;
import alice.cartago.Op;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * The "link_grid" outport carries every Op this artifact sends to its linked artifact, so each Op
 * name here must match an operation on that side.
 */
@ARTIFACT_MANUAL(	outports={
					@OUTPORT(name="link_grid")
			})
public class GridWorld extends Artifact{

	public int WIDTH = 0;
	public int HEIGHT = 0;
	
	// All maps are keyed by getHash(), which joins the x and y digits with a comma; the cell (3,4)
	// is stored under "3,4".
	private HashMap<String,AgentInfo> agents = new HashMap<String,AgentInfo>();
	HashMap<String,Tree> trees = new HashMap<String,Tree>();
	HashMap<String,Resource> resources = new HashMap<String,Resource>();
	HashMap<String,Food> foods = new HashMap<String,Food>();
	HashMap<String,location> destinations = new HashMap<String,location>();
	// join overwrites this for named roles, so an agent with any other name reuses whatever start
	// location was set last.
	private location START_LOCATION;
	private long simtime;
	@OBSPROPERTY 
	String season;
	private Random r;

	@OPERATION
	void init(int w,int h){
		WIDTH = w;
		HEIGHT = h;
		simtime = 0;
		r = new Random(System.currentTimeMillis());
		START_LOCATION = location.getRandomLocation(w-1,h-1);
	}
	
	@OPERATION
	void join(String name){
		try{
			if( name.equals("observer") || name.equals("Influencer")){
				// Observer and Influencer start centred, two rows above the far edge; on a 20x20
				// grid that is (10,18).
				START_LOCATION = new location(WIDTH/2,HEIGHT-2);
			}
			else if(name.equals("Eater")){
				// Eater starts centred on row 0.
				START_LOCATION = new location(WIDTH/2,0);
			}
			
			AgentInfo newAgent = new AgentInfo(name, START_LOCATION);
			agents.put(name,newAgent);
		
			signal("joined",WIDTH,HEIGHT, START_LOCATION.x, START_LOCATION.y);
		
			outSignal("link_grid", new Op("newAgent", newAgent));
			outSignal("link_grid", new Op("reset"));
			
			log(name+" joined environment at time:"+this.simtime+"\n now there are n: "+agents.size()+" agents");
		}
		catch(Exception ex){
			log("join or linkop add agent failed...");
		}
	}
	
	@OPERATION
	void move(String agName, int X, int Y){
		try{
			// A move is accepted when X is in 0..WIDTH-1, Y in 0..HEIGHT-1 and no tree holds the
			// key built from X and Y.
			if((X>=0 && Y>=0 && X<WIDTH && Y<HEIGHT)&&  !trees.containsKey("" + X + "," + Y) ){
				// An agName that never joined ends in the catch below, which signals neither moved
				// nor fail.
				agents.get(agName).updateLocation(X, Y);
				String signal="moved";
				signal(signal,X,Y);
				log(agName+" moved in: "+X+","+Y);
				outSignal("link_grid",new Op("moveAgent", agName, X, Y));
			}
			else{
				log(agName + "  attempts to move in an unreachable location.");
				signal("fail");
			}
		}
		catch(Exception ex){
			log("linkop move agent failed");
		}
	}
	
	@OPERATION
	void addEntity(WorldObject wo){
		
		String ret = "not_added_";
		
		if(wo instanceof Tree ){
			// Trees are not stored here: addTree ignores the tree's own location, picks a free
			// cell and also drops a matching food.
			nextStep("addTree",(Tree) wo);
			ret = "added_";
		}
		else if(wo instanceof Food ){
			
			log("new :"+wo.getHash());
			// only if not present yet...no food at the same location
			if(!foods.containsKey(wo.getHash())){
				foods.put(wo.getHash(), (Food) wo);
				ret = "added_";
			}
		}
		else if(wo instanceof Resource && !resources.containsKey(wo.getHash())){
			log("new :"+wo);
			resources.put(wo.getHash(), (Resource) wo);
			ret = "added_";
		}
		// The signal is "added_" or "not_added_" followed by the id, and the GUI is sent the
		// entity either way; a tree is sent by addTree once it has its cell.
		signal(ret + wo.getID());
		try{
			if(!(wo instanceof Tree))
			outSignal("link_grid",new Op("addEntityInGUI",wo));
		}
		catch(Exception e){
			log("fail to add the entity: "+ wo);
		}
	}
	

	// An object is visible when its distance is at most range, inclusive. Foods land in the same
	// resources list as resources.
	@OPERATION
	void getVision(String agName, location loc, int range){
		Vision v = new Vision();
		Resource r;
		Tree o;
		Iterator<Resource> itR = resources.values().iterator();
		Iterator<Food> itF = foods.values().iterator();
		Iterator<Tree> itO = trees.values().iterator();
		Iterator<AgentInfo> itC = agents.values().iterator();
		
		while(itR.hasNext()){
			r = itR.next();
			if(r.getLocation().getDistance(loc)<= range)
				v.addResource(r);
		}
		while(itO.hasNext()){
			o = itO.next();
			if(o.getLocation().getDistance(loc)<= range)
				v.addObstacle(o);
		}
		while(itC.hasNext()){
			AgentInfo a = itC.next();
			if(a.getLocation().getDistance(loc)<= range)
				v.addCreature(a);
		}
		while(itF.hasNext()){
			Food f = itF.next();
			if(f.getLocation().getDistance(loc)<= range)
			v.addResource(f);
		}
		
		log(agName +" is asking for vision: "+v);
		signal(agName+"_vision",v);
	}
	
	@OPERATION
	void eat(String agName, Resource obj){
		// Lookup is by cell key, so any Resource on the same cell matches, not only this object.
		if(resources.containsKey(obj.getHash())){
			try{
				resources.remove(obj.getHash());
				signal(agName+"_eaten", obj.getLocation());
				outSignal("link_grid",new Op("delEntity", obj));
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		else{
			signal(agName+"_fail");
		}
	}
	
	@OPERATION
	void eatFood(String agName, Food obj){
		if(foods.containsKey(obj.getHash())){
			try{
				foods.remove(obj.getHash());
				signal(agName+"_eaten", obj.getLocation());
				outSignal("link_grid",new Op("delEntity", obj));
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		else{
			signal(agName+"_fail");
		}
	}
	
	@LINK
	void setSimTime(long st){
		simtime = st;
		signal("tick", st);
	}
	
	@LINK
	void setSeason(String seas){
		updateProperty("season", seas);
		log(" New Season: "+season);
		signal("season",seas);
	}
		
	@LINK
	void moveTree(){
		Collection<Tree> alberi = trees.values();
		Object[] arr = alberi.toArray();
		// Takes whichever tree the HashMap yields first.
		Tree toChange = (Tree) arr[0];// only one tree at time may change so far
		// make a copy of tree and delete the old one!
		// the copy is placed again in a separate step
		Tree new_tree = toChange.clone();
		log(" ...the tree " + toChange +" is moving...");
		// Removed before re-adding so the old cell is free for the random pick in addTree.
		trees.remove(toChange.getHash());
		
		log(" Tree now are "+trees.size());
		try{
			outSignal("link_grid",new Op("delEntity",toChange));
		}
		catch(Exception e){log("ERROR WITHIN moveTree "+e.getLocalizedMessage()); e.printStackTrace();}
		
		// Removing food when there is a tree shake!!
		Iterator<Food> itF = foods.values().iterator();
		// Foods within distance 2 of the old tree are dropped. Removing through the iterator
		// avoids a ConcurrentModificationException.
		while(itF.hasNext()){
			Food f = itF.next();
			if(toChange.getDistance(f) <= 2){
				log("removing " +f);
				itF.remove();
				outSignal("link_grid",new Op("delEntity",f));
			}
		}
		nextStep("addTree",new_tree);
		
	}
	
	@OPSTEP
	void addTree(Tree tree){
		
		// place the new tree in a random position. 
		location loc = null;
		
			// There are 4x4 cells of size 3 and the tree goes on offset 1, so x and y are in
			// {1,4,7,10}; cell (2,3) gives (7,10).
			int cellx = r.nextInt(4); //select cell
			int celly = r.nextInt(4);
			
			int x = cellx *3 +1;
			int y = celly *3 +1;
			loc = new location(x,y);
			// An occupied cell reschedules this step with the same tree until a free cell comes
			// up.
			if(!trees.containsKey(""+x+","+y))
			{
				tree.setLocation(loc);
				trees.put(tree.getHash(),tree);
				
				log(" New Tree added : "+tree);
				
				// put a food of the same type near the tree
				location n_food_l = getFoodLocation(tree.getType());
				Food n_food = new Food(n_food_l,tree.getType());
				// put without a check replaces any food already keyed on that cell.
				foods.put(n_food.getHash(), n_food);
				
				try{
					// add tree and food in the GUI
					outSignal("link_grid",new Op("addEntityInGUI",tree));
					outSignal("link_grid",new Op("addEntityInGUI",n_food));
				}
				catch(Exception e){ log("fail to add entity "+e.getLocalizedMessage());}

				log("THERE ARE "+foods.size()+" FOODS");
				}
				else{
					// cell already taken, try again
					nextStep("addTree",tree);
				}
		}
	
	// Returns a cell next to the first tree of this type in map order.
	public location getFoodLocation(String type){
		
		Collection<Tree> alberi = trees.values();
		Object[] arr = alberi.toArray();
		Tree tree = null;
		for(int i=0; i<arr.length; i++){
			tree = (Tree)arr[i];
			if(tree.getType().equals(type))
				break;
		}
		location ref = tree.getLocation();
		return getNearLocationInSquare(ref);
	}
	
	protected location getNearLocationInSquare(location ref){
		location ret = new location();
		// Each offset is -1, 0 or 1, so the result is one of the 9 cells around ref, ref included.
		// It is retried while x reaches WIDTH or y reaches HEIGHT; with ref (10,4) and WIDTH 11,
		// x=11 is redrawn.
		int x = r.nextInt(3)-1;
		int y = r.nextInt(3)-1;
		
		ret.x = ref.x+x;
		ret.y = ref.y+y;
		if(ret.x < WIDTH && ret.y < HEIGHT)
			return ret;
		else
			return getNearLocationInSquare(ref);//recursive try again
	}

}
