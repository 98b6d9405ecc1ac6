/*
 * Keeps static counters for object and creature ids and picks random cells for the eight resource
 * types. Both counters post-increment, so the first id returned is 0.
 */
package istc.grid.relevance;

import java.util.Random;

public class Utilities {

	private static Random r = new Random(System.currentTimeMillis());
	public static long currentId = 0;
	public static int creatureId = 0;
	
	public static long getCurrentId(){
		
		return currentId++;
	}
	
	public static int getCreatureId(){
		
		return creatureId++;
	}
	
	public static location getLoc(int i){
		
		int w = AgensFaber.WIDTH / 4; // put each poor tree in a large cell
		int h = AgensFaber.HEIGHT / 4; // 16 cells 
		int x ;
		int y ;
		// Splits the grid into 4×4 blocks and picks one per index: with WIDTH 20, w is 5 and case
		// 2 gives x in 10..14. An index outside 0–7 uses block (0,0); a dimension under 4 makes
		// nextInt(0) throw.
		switch(i){
		case 0: x = r.nextInt(w);
		 		y = r.nextInt(h);
        		break;
		case 1: x = r.nextInt(w) + w;
		 		y = r.nextInt(h);
       			break;
		case 2: x = r.nextInt(w) + 2*w;
		 		y = r.nextInt(h) + h;
		    	break;
		case 3: x = r.nextInt(w);
		 		y = r.nextInt(h) + 2*h;
		    	break;
		case 4: x = r.nextInt(w) + 2*w;
		 		y = r.nextInt(h) + 2*h;
	      		break;
		case 5: x = r.nextInt(w) + 1*w;
		 		y = r.nextInt(h) + 3*h;
	      		break;
		case 6: x = r.nextInt(w) + 3*w;
		 		y = r.nextInt(h) + 3*h;
	      		break;
		case 7: x = r.nextInt(w) + 3*w;
		 		y = r.nextInt(h) + 1*h;
	      		break;
		default: x = r.nextInt(w);
		 		 y = r.nextInt(h);
		}
		return new location(x,y); 
	}
}
