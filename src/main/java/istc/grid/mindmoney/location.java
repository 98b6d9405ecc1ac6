/*
 * A mutable grid cell with Manhattan distance checks; random cells come from a shared time-seeded
 * Random.
 */
package istc.grid.mindmoney;

import java.io.Serializable;
import java.util.Random;

public class location implements Serializable {

	static final long serialVersionUID = 0L;
	private static Random r = new Random(System.currentTimeMillis());
    public static final int DEFAULT_TOLERANCE = 1;

	public int x;
	public int y;

	public location() {
		this.x = r.nextInt(AgensFaber.WIDTH );
		this.y = r.nextInt(AgensFaber.HEIGHT );
	}

	public location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public void setX(int xx) {
		this.x=xx;
	}

	public void setY(int yy) {
		this.y=yy;		
	}

	// Manhattan distance
	public int getDistance(location other) {
		return Math.abs(this.x - other.getX()) + Math.abs(this.y - other.getY());
	}

	public boolean isNear(location other) { //isNear when distance is at most 1
		return isNear(other,DEFAULT_TOLERANCE);
	}

	public boolean isEqual(location other) {
		return isNear(other,0);
	}

	/**
	 * Tolerance 0 means the same cell; with 1, (2,3) and (3,4) are still not near, because their
	 * distance is 2.
	 */
	public boolean isNear(location other, int tolerance) {
		if (getDistance(other)<=tolerance)
			return true;
		else
			return false;
	}

	@Override
	public String toString() {
		return "Location("+x+","+y+")";
	}

	/**
	 * Hashes the coordinate sum, so (1,2) and (2,1) give the same value.
	 */
	public int signalling() {
		return Double.hashCode(x+y);
	}
	
	/**
	 * Gives an independent copy, because setX, setY and update change this object in place.
	 */
	public location clone_loc() {
		return new location(this.x,this.y);
	}
	
	public void update(int xx, int yy) {
		this.x = xx;
		this.y = yy;
		
	}

	/**
	 * The bounds are exclusive: Xmax 10 yields x in 0..9, and a bound of zero or less throws.
	 */
	public static location getRandomLocation(int Xmax, int Ymax) {
		int x = r.nextInt(Xmax);
		int y = r.nextInt(Ymax);
		return new location(x,y);
	}

}
