/*
 * Common contract for grid items: location, id, drawing colour and "x,y" map key.
 */
package istc.grid.relevance;

import java.awt.Color;

public interface WorldObject {

	public location getLocation();
	public void setLocation(int x,int y);
	public void setLocation(location l);
	public long getID();
	public Color getColor();
	public String getHash();
	
}
