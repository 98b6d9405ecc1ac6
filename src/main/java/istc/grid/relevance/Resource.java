/*
 * Describes a typed grid resource with a birth time, an expiry timestamp and a cell location. Its
 * value over time follows a sine wave, clipped at zero, whose frequency rises with the type letter
 * A to H. Constructors take coordinates or an explicit location, or derive the cell from the type
 * through getMyLocation and Utilities.getLoc. Every constructor but the empty one, and init too,
 * draws a fresh id from Utilities.getCurrentId, and getHash gives the "x,y" map key.
 */
package istc.grid.relevance;

import java.awt.Color;
import java.io.Serializable;

public class Resource implements WorldObject,Serializable {

	private long born_time;
	private long expiration_date; //N.B. is a timestamp!
	protected location loc;
	protected String type;
	protected long id;
	
	public Resource(){}
	
	public Resource(int x, int y){
		
		this.born_time = 0;
		this.expiration_date = 1000000000L;
		this.type="A";
		id = Utilities.getCurrentId();
		loc = new location(x,y);
	}
	
	/**
	 * type is assigned before getMyLocation runs because that method picks the block from type;
	 * expiration_date is born plus life, so born 100 and life 50 give 150.
	 */
	public Resource(long born, int life, String typ){
		
		this.born_time = born;
		this.expiration_date = born + life;
		this.type=typ;
		id = Utilities.getCurrentId();
		loc = this.getMyLocation();
	}
	
	public Resource(long born, int life, String typ, location l){
		
		this.born_time = born;
		this.expiration_date = born + life;
		this.loc= l;
		this.type=typ;
		id = Utilities.getCurrentId();
	}
	
	
	void init(long born, int life, String typ, location l){
		
		this.born_time = born;
		this.expiration_date = born + life;
		this.loc= l;
		this.type=typ;
		id = Utilities.getCurrentId();
	}

	public location getLocation(){
		return this.loc;
	}
	
	public void setLocation(int X, int Y){
		loc.setX(X);
		loc.setY(Y);
	}
	
	public void setLocation(location l){
		loc = l;
	}

	public long getID(){
		return this.id;
	}
	
	public String getType(){
		return this.type;
	}
	
	public String getHash(){
		// Same key scheme as Tree and Food: (12,3) gives "12,3".
		return ""+loc.getX()+","+loc.getY();
	}
	/**
	 * Scales sinVal by 24 and rounds: type A at time 15 gives sin(1) ≈ 0.841, and 24 × 0.841 ≈
	 * 20.2 rounds to 20.
	 */
	public long getValue(int time){
		int A = 24;
		return Math.round( A * this.sinVal(time));	
	}
	
	/**
	 * Only the first character of type is read, and time*k/15 is integer division, so the sine
	 * argument moves in whole steps: type B at time 30 gives 60/15 = 4, and sin(4) ≈ -0.757 is
	 * clipped to 0 by the last line. Letters outside A–H give 0.
	 */
	public double sinVal(int time){
		char ch = type.charAt(0);
		double ret;
		switch(ch){
		case 'A': ret = Math.sin(time*1/15);
			break;
		case 'B': ret = Math.sin(time*2/15);
			break;
		case 'C': ret = Math.sin(time*3/15);
			break;
		case 'D': ret = Math.sin(time*4/15);
			break;
		case 'E': ret = Math.sin(time*5/15);
			break;
		case 'F': ret = Math.sin(time*6/15);
			break;
		case 'G': ret = Math.sin(time*7/15);
			break;
		case 'H': ret = Math.sin(time*8/15);
			break;
		default: ret = 0;
		}
		return (ret > 0)? ret: 0;
	}
	
	public Color getColor(){
		if(this.type.equals("A"))
			return Color.red;
		else if(this.type.equals("B"))
			return Color.GREEN;
		else if(this.type.equals("C"))
			return Color.cyan;
		else if(this.type.equals("D"))
			return Color.YELLOW;
		else if(this.type.equals("E"))
			return Color.MAGENTA;
		else if(this.type.equals("F"))
			return Color.PINK;
		else if(this.type.equals("G"))
			return Color.ORANGE;
		else if(this.type.equals("H"))
			return Color.LIGHT_GRAY;
		else
			return Color.LIGHT_GRAY;
	}
	
	/**
	 * Maps types A to H onto block indices 0 to 7 of Utilities.getLoc; any other type falls back
	 * to index 1, the same block as B.
	 */
	public location getMyLocation(){
		if(this.type.equals("A"))
			return Utilities.getLoc(0);
		else if(this.type.equals("B"))
			return Utilities.getLoc(1);
		else if(this.type.equals("C"))
			return Utilities.getLoc(2);
		else if(this.type.equals("D"))
			return Utilities.getLoc(3);
		else if(this.type.equals("E"))
			return Utilities.getLoc(4);
		else if(this.type.equals("F"))
			return Utilities.getLoc(5);
		else if(this.type.equals("G"))
			return Utilities.getLoc(6);
		else if(this.type.equals("H"))
			return Utilities.getLoc(7);
		else
			return Utilities.getLoc(1);
	}
	@Override
	public String toString(){
		return " res("+loc.getX()+","+loc.getY()+") ";
	}
}
