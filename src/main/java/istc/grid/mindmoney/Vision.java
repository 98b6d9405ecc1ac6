/*
 * Holds what an agent perceives: lists of resources, obstacles and creatures plus a season label.
 * They are filled with add calls and read back as fresh arrays. The resource list also acts as the
 * food list, since hasFood and isEmpty both test it.
 */
package istc.grid.mindmoney;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Vision implements Serializable {    //in the grid there are resources that you see

	protected String  season;
	protected List<WorldObject> resources;
	protected List<WorldObject> obstacles;
	protected List<Creature> creatures;
	
	
	public Vision() { 
		resources = new ArrayList<WorldObject>();
		obstacles = new ArrayList<WorldObject>();
		creatures = new ArrayList<Creature>();
		  // The season stays "--" until setSeason is called.
		  this.season  = "--";
		
		}
	
	//mi da la lista di oggetti del mondo visibili da voi nel grid
	public  WorldObject[] getResources() {
		return resources.toArray(new WorldObject[resources.size()]);
	}
	
	//mi da la lista di ostacoli visibili nel grid
		public  WorldObject[] getObstacles() {
			return obstacles.toArray(new WorldObject[obstacles.size()]);
		}
		
		public  Creature[] getCreatures() {
			return creatures.toArray(new Creature[creatures.size()]);
		}
		
	/**
	 * Replaces only the resource list and keeps obstacles and creatures; a null array throws at
	 * objs.length.
	 */
	public void setResources(WorldObject[] objs){
		
		resources.clear();
		
		for(int i = 0; i< objs.length;  i++ )
			resources.add(objs[i]);
	}
	
	public boolean hasFood() {
		return (resources.size() > 0) ? true : false;
	}
	
	public boolean hasObstacles() {
		return (obstacles.size() > 0) ? true : false;
	}
	
	public boolean hasCreatures() {
		return (creatures.size() > 0) ? true : false;
	}
	
	/**
	 * idx must lie in 0..size-1, or the list throws IndexOutOfBoundsException.
	 */
	public WorldObject getResource(int idx) {
		return resources.get(idx);
	}
	
	public void setResource(int idx, WorldObject object) {
		resources.set(idx, object);
	}
	
	public void addResource(WorldObject object) {
		resources.add(object);
	}
	
	public void addObstacle(WorldObject object) {
		obstacles.add(object);
	}
	
	public void addCreature(Creature ag) {
		creatures.add(ag);
		
	}
	
	/**
	 * Wraps the agent's location and name in a new Creature, so the creature list holds a single
	 * type.
	 */
	public void addCreature(AgentInfo ag) {
		Creature cr = new Creature(ag.getLocation(),ag.getName());
		creatures.add(cr);
		
	}
	
	/**
	 * Removes the first element that equals object and reports whether one was found.
	 */
	public boolean removeResource(WorldObject object) {
		return resources.remove(object);
	}
	
	public boolean isEmpty() {
		return (resources.size() == 0) ? true : false;
	}
	    
	public String getSeason(){
		
		return season;
	}
	
	public void setSeason (String sss) {
		this.season = sss;
	}
	
	  @Override
	    public String toString() {
	        // Every entry, including the last, is followed by " , ".
	        String ret = "VISION(\n" ;
	        ret += "Resources: " ;

	         for (int i = 0; i < resources.size(); i++)
	             ret += resources.get(i).toString() + " , " ;

	         ret += "\nObstacles: " ;
	         for (int i = 0; i < obstacles.size(); i++) {
	             ret += obstacles.get(i).toString() + " , ";
	         }

	         ret += "\nCreatures: ";
	         for (int i = 0; i < creatures.size(); i++)
	        	 ret += creatures.get(i).toString() + " , ";

	         return ret + "\nSeason:"+this.season+")";
	    } 
}
