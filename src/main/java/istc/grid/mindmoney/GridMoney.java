package istc.grid.mindmoney;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.LINK;
import alice.cartago.OPERATION;
import alice.cartago.OUTPORT;
import alice.cartago.Op;

import java.util.HashMap;
import java.util.Iterator;

@ARTIFACT_MANUAL(outports = {
        @OUTPORT(name="link")
})
public class GridMoney extends Artifact {

	// Grid size set by init; join and reset_agent derive spawn points from these.
	public int WIDTH;
    public int HEIGHT;

    private HashMap<String,AgentInfo> agents;
    // These maps are keyed by getHash(), the x digits, a comma and the y digits, so at most one
    // entity per cell and kind is kept.
    HashMap<String,Obstacle> obstacles;
    HashMap<String,Resource> resources;
    HashMap<String,Food> foods;
    HashMap<String,location> destinations;

    private location START_LOCATION;
    private long simtime;


    public GridMoney() {
        agents = new HashMap<>();
        obstacles = new HashMap<>();
        resources = new HashMap<>();
        foods = new HashMap<>();
        destinations= new HashMap<>();

        simtime = 0;
        START_LOCATION = null;
    }

    //inizializza la grid artifact
    @OPERATION
    void init(int w, int h) {
        this.WIDTH = w;
        this.HEIGHT = h;
        simtime = 0;
        // x and y fall in [0, w-2] and [0, h-2], because getRandomLocation excludes its bound;
        // needs w and h of at least 2.
        this.START_LOCATION = location.getRandomLocation(w-1,h-1);
    }

    //method called by the agent to register itself.
    @OPERATION 						//joins the arena
    void join(String name) {
    	try {
    		//il nodo coincide con il centro della griglia
        	this.START_LOCATION = new location(this.WIDTH/2, this.HEIGHT/2);
        	AgentInfo  newAgent  = new AgentInfo(name, this.START_LOCATION.clone_loc());
        	
            // Joining again with the same name replaces the earlier AgentInfo.
            agents.put(name,newAgent);

            signal("joined",this.WIDTH, this.HEIGHT, this.START_LOCATION.getX(), this.START_LOCATION.getY());
            // The link receives the new agent only after the agent is in the map, so both views
            // agree.
            outSignal("link", new Op("newAgent",newAgent));
            log(name+" joined environment at time:"+simtime + "\n now there are n: "+agents.size()+" agents");
            
        }
        catch (Exception ex) {
            log("join or linkop add agent failed...");
        }
    }
    
    //move the agent
    @OPERATION
    void move(String agName, int X, int Y) {
        try {
            //1- check if destination is reachable
            if((X<0)||(Y<0)||(X>=this.WIDTH)||( Y>=this.HEIGHT) || (obstacles.containsKey(""+X+","+Y))){
                log(agName+"  attempts to move in an unreachable location.");
                signal("fail");
            }
            else{

                //2- [PROCESS]   update GridLocation
                agents.get(agName).updateLocation(X, Y);
                
                outSignal("link", new Op("moveAgent", agName, X, Y));
                String signal = "moved-"+agName;
                signal(signal, X, Y);
                log(agName+" moved in: "+X+","+Y);
                
                
                // Only names starting with "Eat" get the extra edge signals, at Y == 1 and at Y ==
                // HEIGHT-3 (17 on a 20-row grid).
                if (agName.startsWith("Eat")){
                	//add new target for eat agent when at the edge of the grid
                	if (Y==1) {
                		
                		signal("newtarget", X);
                	}
                	//when eatagent enter into env again reset influencer
                	if (Y==HEIGHT-3) {
                		signal("reset_influencer");
                	}
                }
            }
        } 
        catch (Exception e) {
            log("linkop move agent failed");
        }
    }

    //a worldobject is triggered in the related artifact when some object creatore wants for example to add a rock to the grid
    //then is this specialization: obstacle, destination, resource that makes the difference
    @OPERATION
    void addEntity(WorldObject wo) { //tengo un hashmap con oggetti realizzati da worldobject
        String ret = "not_added_";
        if (wo instanceof Obstacle) {
            // An obstacle on an occupied key is refused and the first one stays.
            if (!this.obstacles.containsKey(wo.getHash())) {  //vedi obstacle --> getHash
                this.obstacles.put(wo.getHash(), (Obstacle)wo); // se c'e' gia non lo metto
                ret = "added_";
            }
        }
        else if (wo instanceof Food ){
        	log("new :" + wo.getHash());
        	if (!foods.containsKey(wo.getHash())) {
        		foods.put(wo.getHash(), (Food) wo); 
        		ret = "added_";
        	}	
     
        }
        
        else if (wo instanceof Resource) {
            if (!this.resources.containsKey(wo.getHash())){
            	log("new :" + wo);
            	this.resources.put(wo.getHash(), (Resource) wo);
                ret = "added_";
            }
        }
        

        // The signal is "added_" or "not_added_" plus the id; the link below is told in both
        // cases.
        signal(ret+wo.getID());
        try {
            outSignal("link", new Op("addEntity", wo));

        }
        catch (Exception e) {
            log("fail to add the entity");
                e.printStackTrace();
        }
    }


    //method to get the Vision of the agent
    @OPERATION
    void getVision(String agName, location loc, int range) {
    	
    	log("*** "+agName + " in "+ loc +" with range:"+range+" is asking for: ***");
    	Vision v = new Vision();
    	
        try {
    
        	//iteratori ad ogni elemento
            Iterator<Resource> itR = this.resources.values().iterator();
            Iterator<Food> itF = foods.values().iterator();
            Iterator<Obstacle> itO = this.obstacles.values().iterator();
            Iterator<AgentInfo> itC = this.agents.values().iterator();

            Resource r;
            Food f;
            Obstacle o;
            AgentInfo a;

            // collect everything within range into the vision sent to the agent
            while(itR.hasNext()) {
        		r = itR.next();
	        	if(r.getLocation().getDistance(loc) <= range)
	        		v.addResource(r);
            }

            while (itO.hasNext()) {
            	o = itO.next();
            	if (o.getLocation().getDistance(loc) <= range)
            		v.addObstacle(o);
            }

            while (itC.hasNext()) {
            	a = itC.next();
            	if (a.getLocation().getDistance(loc) <= range){
            		v.addCreature(a);
            	}
            }
            
            while(itF.hasNext()) {
        		f = itF.next();
	        	if(f.getLocation().getDistance(loc) <= range)
	        		v.addResource(f);
            }
            
            log(""+v);

            signal(agName+"_vision", v);
        }
        catch (Exception e) {
            log(" GETVISIONEXCEPTION " );
                e.printStackTrace();
        }
    }


    //look for the resource in the grid and in case then signal the agent
    @OPERATION
    void getResource(String agName, Resource obj) {

        // Matching is by location key, so any resource in the same cell is taken, whatever its
        // type or id.
        if (this.resources.containsKey(obj.getHash())) {
            try {
                this.resources.remove(obj.getHash());
                signal(agName+"_get_resource", obj.getLocation());
                outSignal("link", new Op("delEntity", obj));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            signal(agName+"_fail");
        }
    }
    
   
    
 
    @OPERATION
    void removeObstacle(String agName, Obstacle obj) {

        if (this.obstacles.containsKey(obj.getHash())) {
            try {
                this.obstacles.remove(obj.getHash());
                String sign = agName+"_removed";
                log(sign+" "+obj);
                signal(sign, obj.getLocation());
                outSignal("link", new Op("delEntity", obj));
                
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            signal(agName+"_fail");
        }
    }
    
    
    @OPERATION
    void removeObstacle(String agName, int x, int y) {
    	log(agName+" try to remove obs in "+x+y);
    	// Looks the obstacle up by the same x-then-y key as getHash().
    	removeObstacle(agName,new Obstacle(x,y));
   }
    
    
    
  //ho 2 tipi di agenti e li rispawno a 2 latitudini appartenenti a se
    @OPERATION
    void reset_agent(String agName) {
    	// Names starting "o" or "I" respawn near the bottom edge, names starting "e" or "E" on row
    	// 0; on a 20x20 grid that is (10,18) and (10,0). Other names reuse the last start point.
    	if (agName.startsWith("o") || agName.startsWith("I")) { //I sono agenti influenzati
    		this.START_LOCATION = new location(this.WIDTH / 2, this.HEIGHT -2);
    	} else if (agName.startsWith("e") || agName.startsWith("E")) {
    		this.START_LOCATION = new location(this.WIDTH / 2,  0);
    	}

        try {
        	log(agName+ " reset in: "+this.START_LOCATION);
            this.agents.get(agName).updateLocation(this.START_LOCATION);
            String signal = agName+"_reset";
            log(signal);
            signal(agName+"_reset",this.START_LOCATION.getX(),this.START_LOCATION.getY());
            outSignal("link", new Op("moveAgent", agName, this.START_LOCATION.getX(), this.START_LOCATION.getY()));

        }
        catch (Exception ex) {
            log("linkop reset_agent failed");
        }
    }

    // Called through the link by Timer.tick, once per tick; it forwards the time under two signal
    // names.
    @LINK
    void setSimTime(long st) {
        this.simtime = st;
        signal("tick", st);
        signal("tick_time",st);
    }

}
