/*
 * Represents a red grid creature with a cell location, a name and an id taken from Utilities when
 * it is built.
 */
package istc.grid.relevance;

import java.awt.Color;
import java.io.Serializable;

// this class represents creatures in the GridWorld

public class Creature implements WorldObject, Serializable{

	private int id;
	private location loc; // Creatures lie on a grid cell
	private String name;

	public Creature(){
		// The no-argument form leaves loc null, so setLocation(int,int) and getHash throw
		// NullPointerException until setLocation(location) is called.
		this.loc = null;
		this.name = "";
		id = Utilities.getCreatureId();
	}

	public Creature(location l, String n){
		this.loc = l;
		this.name = n;
		id = Utilities.getCreatureId();
	}

	public location getLocation(){
		return loc;
	}

	public void setLocation(location l)
	{
		loc = l;
	}

	/**
	 * Changes the held location object in place, so anything sharing that object sees the new
	 * coordinates.
	 */
	public void setLocation(int x, int y)
	{
		loc.x = x;
		loc.y = y;
	}

	public String getHash(){
		return "Creature_"+name+"("+loc.x+","+loc.y+")";
	}

	public Color getColor(){
		return Color.RED;
	}

	public long getID() {
		return id;
	}





}
