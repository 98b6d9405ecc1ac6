/*
 * An integer grid cell whose coordinates can be changed in place. A cell can be placed at random
 * from one shared generator, and two cells are compared by Manhattan distance.
 */
package istc.grid.relevance;

import java.io.Serializable;
import java.util.Random;

public class location implements Serializable {

	static final long serialVersionUID = 0L;
	/**
	 * One generator, seeded from the clock when the class loads, serves both the no-argument
	 * constructor and getRandomLocation.
	 */
	private static Random r = new Random(System.currentTimeMillis());

	public int x;
	public int y;

	public location() {
		// x falls in 0..WIDTH-1 and y in 0..HEIGHT-1; nextInt throws if either bound is not
		// positive.
		this.x = r.nextInt(AgensFaber.WIDTH);
		this.y = r.nextInt(AgensFaber.HEIGHT);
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
		this.x = xx;
	}

	public void setY(int yy) {
		this.y = yy;
	}

	// Manhattan distance
	public int getDistance(location other) {
		// For example, (1,4) to (3,1) gives 2 + 3 = 5; other must not be null.
		return Math.abs(this.x - other.getX()) + Math.abs(this.y - other.getY());
	}

	@Override
	public String toString() {
		return "Location(" + x + "," + y + ")";
	}

	public void update(int xx, int yy) {
		this.x = xx;
		this.y = yy;
	}

	public static location getRandomLocation(int Xmax, int Ymax) {
		// Both bounds are exclusive: getRandomLocation(3,2) gives x in 0..2 and y in 0..1.
		return new location(r.nextInt(Xmax), r.nextInt(Ymax));
	}
}
