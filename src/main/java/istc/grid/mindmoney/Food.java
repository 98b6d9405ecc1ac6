/*
 * A resource fixed at a cell, with an id from Utilities and a one-letter type that sets its value
 * through getValue.
 */
package istc.grid.mindmoney;

public class Food extends Resource {

	public Food() {
		super();
	}
	
	public Food(int x, int y) {
		super();
		loc = new location(x, y);
		this.id = Utilities.getCurrentId();
		type = "A";
	}
	
	public Food(int x, int y, String ty) {
		super();
		loc = new location(x, y);
		this.id = Utilities.getCurrentId();
		type = ty;
	}
	
	/**
	 * Only the first character counts: A to D give 1 to 4, E to H give -1 to -4, so "Bx" scores 2
	 * and any other letter scores 0.
	 */
	public double getValue(){
		double ret=0;
		char ch = type.charAt(0);
		switch(ch){
		case 'A':
			ret=+1;
			break;
		case 'B':
			ret=+2;
			break;
		case 'C':
			ret=+3;
			break;
		case 'D':
			ret=+4;
			break;
		case 'E':
			ret=-1;
			break;
		case 'F':
			ret=-2;
			break;
		case 'G':
			ret=-3;
			break;
		case 'H':
			ret=-4;
			break;
		}
		return ret;
	}
	
	public String toString() {
		return " food_"+type+"("+this.loc.getX()+","+this.loc.getY()+") ";
	}
	
	
	

}
