/*
 * Holds one agent's name, grid cell and display color; the color is fixed at construction from the
 * name's first letter (magenta for e or E, orange otherwise), and only the position changes later.
 */
package istc.grid.mindmoney;

import java.awt.Color;

/**
 * 
 * Stores the information of each agent: name, position and color
 * 
 */
public class AgentInfo {
	private location loc;
	private String name;
	private Color myColor;

	public AgentInfo() {

	}

	public AgentInfo(String n, location l) {
		name = n;
		loc = l;
		if (n.startsWith("e") || n.startsWith("E"))
			myColor = Color.MAGENTA;
		else
			myColor = Color.ORANGE;
	}

	public location getLocation() {
		return loc;
	}

	/**
	 * Moves the existing location object in place, so every holder of it sees the change; always
	 * returns true.
	 */
	public boolean updateLocation(int xx, int yy) {
		loc.update(xx, yy);
		return true;
	}

	public boolean updateLocation(location l) {
		loc.update(l.x, l.y);
		return true;
	}

	public String getName() {
		return this.name;
	}
	public Color getColor() {
		return myColor;
	}
}
