/*
 * Contract for grid entities; getHash gives the per-cell key for entity maps.
 */
package istc.grid.mindmoney;

import java.awt.Color;

public interface WorldObject {

	public location getLocation();
	public void setLocation(int x, int y);
	public void setLocation(location l);
    public long getID();
   
    public Color getColor();

    public String getHash();
}
