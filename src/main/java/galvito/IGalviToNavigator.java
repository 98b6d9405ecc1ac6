/*
 * Contract for room navigation: waypoint lists between numbered rooms or toward checkpoints, and
 * mapping a position to its room.
 */
package galvito;

import alice.cartago.examples.galvito.location;

import java.util.ArrayList;

public interface IGalviToNavigator {
	public ArrayList<location> getPath(int myroom, int dest);
	public ArrayList<location> getChPath(int myroom, int dest);
	public location goToChList(int i);
	public int getRoom(location l);
}
