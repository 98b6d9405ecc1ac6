/*
 * Holds a grid tree with a type, a location and an id drawn from Utilities.getCurrentId; getHash
 * gives the "x,y" key under which maps store it. The types blu, green and red pick the drawing
 * colour, with gray for the rest, and getDistance defers to the location's own distance.
 */
package istc.grid.relevance;

import java.awt.Color;
import java.io.Serializable;

public class Tree implements WorldObject, Serializable {

	private location loc;
	private long id;
	private String type; // tree type will determine in which season he or she is more beautifully appearing
	
	public Tree(String ty){
		loc=new location();
		id = Utilities.getCurrentId();
		this.type = ty;
	}
	
	public Tree(location l, String ty){
		loc=l;
		id = Utilities.getCurrentId();
		this.type = ty;
	}
	
	public Tree(int x, int y, String ty){
		loc=new location(x,y);
		id = Utilities.getCurrentId();
		this.type = ty;
	}
	
	@Override
	public location getLocation() {
		return loc;
	}

	public String getType(){
		return this.type;
	}
	
	public void setLocation(int X, int Y) {
		loc.setX(X);
		loc.setY(Y);
	}

	public void setLocation(location l) {
		loc = l;
	}

	public long getID() {
		return id;
	}

	public String getHash(){
		return ""+loc.getX()+","+loc.getY();
	}
	@Override
	public String toString(){
		return type + "_tree("+loc.getX()+","+loc.getY()+") ";
	}

	public Color getColor(){
		Color col = Color.GRAY;
		if(type.equals("blu"))
			col = Color.BLUE;
		else if(type.equals("green"))
				col = Color.GREEN;
			else if(type.equals("red"))
				col = Color.RED;
		
		return col;
	}
	
	/** returns the distance between this object and another one
	 */
	public int getDistance(WorldObject o){
		
		return loc.getDistance(o.getLocation());
	}
	
	/**
	 * The copy gets the same location reference and a fresh id, so setLocation(int,int) on either
	 * tree moves both, while setLocation(location) replaces only its own.
	 */
	@Override
	public Tree clone(){
		
		return new Tree(this.loc, this.type);
		
	}
}
