/*
 * Shares process-wide id counters and one time-seeded Random, used to pick a cell in one of eight
 * quarter-size zones.
 */
package istc.grid.mindmoney;

import java.util.Random;

public class Utilities {
	
	private static Random r = new Random(System.currentTimeMillis());
	
	public static long currentId = 0;
	public static int creatureId = 0;
	
	public static long getCurrentId() {
		// Returns the value before incrementing, so the first id is 0.
		return currentId++;
	}
	
	public static int getCreatureId() {
		return creatureId++;
	}
	
	public static location getLoc(int i) {
		int x,y, w, h;
		// For example, width 20 gives w 5, so case 2 picks x in 10..14; nextInt throws if a
		// quarter is zero.
		w = AgensFaber.WIDTH /4;        
		h = AgensFaber.HEIGHT /4;
		
		  
		switch(i){
		case 0: x = r.nextInt(w); y=r.nextInt(h); break;
		case 1: x = r.nextInt(w)+ w; y=r.nextInt(h); break;
		case 2:x = r.nextInt(w)+ 2*w; y=r.nextInt(h)+ h;break;
		case 3: x = r.nextInt(w); y=r.nextInt(h)+2*h;break;
		case 4:x = r.nextInt(w)+ 2*w; y=r.nextInt(h)+ 2*h;break;
		case 5:x = r.nextInt(w)+ 1*w; y=r.nextInt(h)+ 3*h;break;
		case 6: x = r.nextInt(w)+ 3*w; y=r.nextInt(h)+ 3*h;break;
		case 7: x = r.nextInt(w)+ 3*w; y=r.nextInt(h)+  h;break;
		default:  x = r.nextInt(w); y=r.nextInt(h);		
		}
		
		return new location(x,y);
	}
}
