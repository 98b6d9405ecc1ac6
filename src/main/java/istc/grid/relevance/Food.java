/*
 * A Resource placed at a given cell with a type string, from which its value and colour are read;
 * the two-int constructor sets the type to A.
 */
package istc.grid.relevance;

import java.awt.Color;

public class Food extends Resource {


	public Food(){

	}

	public Food(int x, int y){
		super();
		loc = new location(x,y);
		id = Utilities.getCurrentId();
		type = "A";
	}

	public Food(int x, int y, String ty){
		super();
		loc = new location(x,y);
		id = Utilities.getCurrentId();
		type = ty;
	}

	public Food(location l, String ty){
		super();
		loc = l;
		id = Utilities.getCurrentId();
		type = ty;
	}

	public double getValue()
	{
		// Only the first character counts: types beginning r, b or g give 1, anything else, such
		// as A, gives 0; an empty type throws StringIndexOutOfBoundsException.
		char ch = type.charAt(0);
		double ret = 0;
		switch(ch){
		case 'r':
			ret = 1;
			break;
		case 'b':
			ret = 1;
			break;
		case 'g':
			ret = 1;
			break;
		}

		return ret;

	}

	public Color getColor()
	{
		// Matches whole names only, so red, blu and green get their colour and every other type, A
		// included, is light gray.
		if (type.equals("blu"))
			return Color.BLUE;
		if (type.equals("green"))
			return Color.GREEN;
		if (type.equals("red"))
			return Color.RED;
		return Color.LIGHT_GRAY;
	}

	public String toString()
	{
		return " food_"+type+"("+loc.getX()+","+loc.getY()+") ";
	}



}
