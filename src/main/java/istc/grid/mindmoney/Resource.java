package istc.grid.mindmoney;

import java.awt.Color;
import java.io.Serializable;

public class Resource implements WorldObject ,Serializable {
	
	private long born_time;
	private long expiration_date;
	protected location loc;
	
	protected String type;
	protected long id;
	static final long serialVersionUID = 14414L;
	

	
	/**
	 * Leaves loc and type unset, so getHash, getColor and sinVal cannot be used until init is
	 * called.
	 */
	public Resource() {
		
	}
	
	public Resource(int x, int y) {
		
		this.born_time= 0;
		this.expiration_date = 1000000000; // da cambiare se voglio che la risorsa esaurisca
		this.type="A";//tipo, valore e durata  in realta dipendono dal getValue(time) -->funzioni sinusoidali	 
		this.id = Utilities.getCurrentId();
		
		this.loc= new location(x,y);
	} 
	
	// la location dipende dal tipo
	public Resource(long born, int life, String typ) {
		
		this.born_time= born;
		// Expiry is birth plus life, e.g. born 100 with life 50 expires at 150.
		this.expiration_date = born + life;
		this.type=typ;//tipo, valore e durata  in realta dipendono dal getValue(time) -->funzioni sinusoidali	 
		this.id = Utilities.getCurrentId();
		
		this.loc= this.getMyLocation();
	} 

	public Resource(long born, int life, String typ, location l) {
		
		this.born_time= born;
		this.expiration_date = born + life;
		this.loc=l;
		this.type=typ;//tipo, valore e durata  in realta dipendono dal getValue(time) -->funzioni sinusoidali	 
		this.id = Utilities.getCurrentId();
	}
	
	void init(long born, int life, String typ, location l) {
		
		this.born_time= born;
		this.expiration_date = born + life;
		this.loc= l;
		this.type=typ;//tipo, valore e durata  in realta dipendono dal getValue(time) -->funzioni sinusoidali	 
		this.id = Utilities.getCurrentId();
	}	
	
	//object methods
	public location getLocation(){
		
		return this.loc;
	} 
	
	public void setLocation(int X, int Y){
		
		this.loc.setX(X);	
		this.loc.setY(Y);	
		
	} 
	
	public void setLocation(location l){
		this.loc=l;
	}
	
	public long getID(){
		return this.id;
	}
	
	public String getType(){
		return this.type;
	}

	
	public String getHash() {
		return ""+this.loc.getX()+","+this.loc.getY();
	}
	
	/**
	 * Result lies in 0..24 because sinVal is clamped to [0,1]. Example: type "A" at time 30 gives
	 * sin(2) ≈ 0.909 and a value of 22.
	 */
	public long getValue(int time) {
		
		int A = 24;
		
		double b = sinVal(time);
		
		return Math.round(A*b);
	}
	
	
	public double sinVal (int time) {
		char sTo = this.type.charAt(0);
		// Each letter 'A'..'H' multiplies time by its position before the division.
		double ret;
		
		switch(sTo){
		// time*1/15 is integer division, so the argument only changes every 15 ticks for "A".
		case 'A': ret = Math.sin((time*1)/15); break;
		case 'B': ret = Math.sin((time*2)/15); break;
		case 'C': ret = Math.sin((time*3)/15); break;
		case 'D': ret = Math.sin((time*4)/15); break;
		case 'E': ret = Math.sin((time*5)/15); break;
		case 'F': ret = Math.sin((time*6)/15); break;
		case 'G': ret = Math.sin((time*7)/15); break;
		case 'H': ret = Math.sin((time*8)/15); break;
		default:  ret = 0; //no source 
		}

		
		//no risorse quando e' sotto lo zero
		return ret > 0 ? ret : 0;
	}
	
	public Color getColor() {
		if(this.type.equals("A")){
			return Color.red;
		}else	if(this.type.equals("B")){
			return Color.GREEN;
		}else if(this.type.equals("C")){
				return Color.cyan;
		}else if(this.type.equals("D")){
					return Color.YELLOW;
		}else if(this.type.equals("E")){
			return Color.MAGENTA;
		}else if(this.type.equals("F")){
			return Color.PINK;
		}else if(this.type.equals("G")){
			return Color.ORANGE;
		}else if(this.type.equals("H")){
			return Color.LIGHT_GRAY;
		}else
		return Color.LIGHT_GRAY;
	}
	
	//da chiedere ad utilities la loc
	
	public location getMyLocation() {
		if(this.type.equals("A")){
			return Utilities.getLoc(0);
		}else	if(this.type.equals("B")){
			return Utilities.getLoc(1);
		}else if(this.type.equals("C")){
				return Utilities.getLoc(2);
		}else if(this.type.equals("D")){
					return Utilities.getLoc(3);
		}else if(this.type.equals("E")){
			return Utilities.getLoc(4);
		}else if(this.type.equals("F")){
			return Utilities.getLoc(5);
		}else if(this.type.equals("G")){
			return Utilities.getLoc(6);
		}else if(this.type.equals("H")){
			return Utilities.getLoc(7);
		}else
		return Utilities.getLoc(1);
	}
	
	@Override
	public String toString() { 
		return "Res_"+this.getType()+"("+this.loc.getX()+","+this.loc.getY()+")"; 
	} 
	
	public String HashKey() {
		return "Res_"+this.getType()+"("+this.loc.getX()+","+this.loc.getY()+") ";
	} 


}
