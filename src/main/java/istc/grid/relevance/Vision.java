/*
 * Collects what an agent sees: resources, obstacles and creatures lists plus a season label that
 * starts as "--". The getters copy each list into a new array, though the elements themselves are
 * shared. hasFood and isEmpty both test only the resources list, so a vision holding obstacles or
 * creatures alone still counts as empty.
 */
package istc.grid.relevance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Vision implements Serializable {

	protected String season;
	protected List<WorldObject> resources = new ArrayList<WorldObject>();//may be a hashmap for performance issue
	protected List<WorldObject> obstacles = new ArrayList<WorldObject>();
	protected List<Creature> creatures = new ArrayList<Creature>();
	
	public Vision(){
		season = "--";
	}
	
	public WorldObject[] getResources(){
		
		return resources.toArray(new WorldObject[resources.size()]);
	}

	public WorldObject[] getObstacles(){
		
		return obstacles.toArray(new WorldObject[obstacles.size()]);
	}
	
	public Creature[] getCreatures(){
		
		return creatures.toArray(new Creature[creatures.size()]);
	}
	
	/**
	 * Replaces the list contents rather than the list itself; a null array throws
	 * NullPointerException.
	 */
	public void setResources(WorldObject[] objs){
		
		this.resources.clear();
		for(int i=0;i<objs.length;i++){
			this.resources.add(objs[i]);
		}
	}
	
	public boolean hasFood(){
		
		if(resources.size()>0)
			return true;
		else
			return false;
	}
	
	public boolean hasObstacles(){
		
		if(obstacles.size()>0)
			return true;
		else
			return false;
	}
	
	public boolean hasCreatures(){
		
		if(creatures.size()>0)
			return true;
		else
			return false;
	}
	
	public WorldObject getResource(int idx){
		
		return resources.get(idx);
	}
	
	public void setResource(int idx, WorldObject object){
		
		resources.set(idx,object);
	}
	
	public void addResource(WorldObject object){
		
		resources.add(object);
	}

	public void addObstacle(WorldObject object){
		
		obstacles.add(object);
	}
	
	public void addCreature(Creature ag){
		
		creatures.add(ag);
	}
	
	/**
	 * Stores a new Creature built from the agent's location and name, not the AgentInfo itself.
	 */
	public void addCreature(AgentInfo ag){
		Creature cr = new Creature(ag.getLocation(), ag.getName()); 
		creatures.add(cr);
	}
	
	/**
	 * Removes the first element equal to object by equals(), returning false when none matches.
	 */
	public boolean removeResource(WorldObject object){
		
		return resources.remove(object);//highly inefficient, but uses equals()
	}
	
	public boolean isEmpty(){
		
		if(resources.size()==0)
			return true;
		else
			return false;
	}
	
	public String getSeason(){
		
		return season;
	}
	
	public void setSeason(String sss){
		
		season = sss;
	}
	
	@Override
	public String toString(){
		
		String ret = "VISION(\n";
		
		ret += "Resources: ";
		for(int i=0; i<resources.size(); i++)
			ret += resources.get(i).toString() +" , ";
		
		ret+="\nObstacles: ";
		for(int i=0; i<obstacles.size(); i++)
			ret += obstacles.get(i).toString()+" , ";
		
		ret+="\nCreatures: ";
		for(int i=0; i<creatures.size(); i++)
			ret += creatures.get(i).toString()+" , ";
		
		ret+= "\nSeason:"+season+")";
		
		
		return ret;
	}
}
