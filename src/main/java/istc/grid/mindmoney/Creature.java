/*
 * A world object for a creature with a location, a name and an id taken from Utilities at
 * construction; it is always drawn red.
 */
package istc.grid.mindmoney;

import java.awt.Color;
import java.io.Serializable;

public class Creature implements WorldObject, Serializable {
	private location loc;
	private String name;
	private int id;

	public Creature() {
		loc = null;
		name = "";
		id = Utilities.getCreatureId();
	}
	
	public Creature(location l, String n) {
		loc = l;
		name = n;
		id = Utilities.getCreatureId();
	}

	public location getLocation() {
		return loc;
	}

	public void setLocation(location l) {
		loc = l;
	}

	/**
	 * Writes into the current location, so one must be set first; the no-argument constructor
	 * leaves it null.
	 */
	public void setLocation(int x, int y) {
		loc.x = x;
		loc.y = y;
	}
	
	@Override
	public String getHash() {
		// The hash includes the current cell, e.g. Creature_x(3,4), so it changes after a move.
		return "Creature_" + this.name+"("+this.loc.x+","+this.loc.y+")";
	}
	
	@Override
	public Color getColor() {
		return Color.RED;
	}
	
	@Override
	public long getID() {
		return this.id;
	}

}
