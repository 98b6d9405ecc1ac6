/*
 * Holds what the GUI draws for one agent: its name, its grid location and a colour chosen once
 * from the name.
 */
package istc.grid.relevance;

import java.awt.Color;

public class AgentInfo {
	
	private location loc;
	private java.lang.String name;
	private Color myColor;
	
	public AgentInfo()
	{
	
	
	}
	
	public AgentInfo(String n, location l)
	{
		name = n;
		loc = l;
		// Names starting with e or E are drawn magenta and all others orange; a null name throws
		// NullPointerException here.
		if (n.startsWith("e") || n.startsWith("E"))
		{
			myColor = Color.MAGENTA;
		}
		else
			myColor = Color.ORANGE;
	}
	
	public location getLocation()
	{return loc;}
	
	public boolean updateLocation(int xx, int yy)
	{
		loc.update(xx, yy);
		return true;
	}
	
	public boolean updateLocation(location l)
	{
		loc.update(l.x, l.y);
		return true;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Color getColor()
	{
		return myColor;
	}
}
