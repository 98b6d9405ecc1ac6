package istc.grid.mindmoney;

import java.awt.Color;
import java.io.Serializable;

public class Obstacle implements WorldObject, Serializable{
	
	private location loc;  //istanza della classe location
	private long id;	

	public Obstacle() {
		this.loc = new location();
		this.id  = Utilities.getCurrentId();
	}

	/**
	 * The location is held, not copied: changing it outside moves the obstacle.
	 */
	public Obstacle(location l) {  //constructor
		this.loc = l;
		this.id  = Utilities.getCurrentId();
	}
	
	public Obstacle(int x, int y) {
		this.loc = new location(x,y);
		this.id = Utilities.getCurrentId();
	}
	
	//setter and getter on loc of the creator and id
	public location getLocation() {
		return this.loc;
	}

	public void setLocation(int X, int Y) {
		this.loc.setX(X);
		this.loc.setY(Y);
	}

	public void setLocation(location l) {
		this.loc = l;
	}

	public long getID() {
		return this.id;
	}

	/**
	 * Same key form as Resource.getHash() and the lookups in GridMoney. Moving an obstacle already
	 * stored in a map leaves it under its old key.
	 */
	public String getHash() {
		return ""+this.loc.getX()+","+this.loc.getY();
	}
	
	
	//override the method toString(in the tuple)
	@Override
	public String toString() {
		return " obstacle("+this.loc.getX()+","+this.loc.getY()+") ";
	}

	public Color getColor() {
		
		return Color.DARK_GRAY;
	}
}
