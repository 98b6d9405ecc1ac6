/*
 * Navigation map for a unit-square layout with a central area (room 0) and four outer rooms, each
 * reached through a checkpoint between the center and the room. The constructor fixes all points
 * and prebuilds two-step waypoint lists for leaving each room toward the center and for entering
 * each room from the center. getPath and getChPath stitch these lists together, so every route
 * between two outer rooms passes through the center. getRoom classifies a coordinate into one of
 * the five areas.
 */
package galvito;

import alice.cartago.examples.galvito.location;

import java.util.ArrayList;

public class Rooms4 implements IGalviToNavigator{
	//fixed points
		final location envCenter;
		final location room1; 
		final location room2; 
		final location room3; 
		final location room4; 
		final location ch1; 
		final location ch2; 
		final location ch3; 
		final location ch4; 
		
		/**
		 * Each of these lists leaves one room: first its checkpoint, then the center.
		 */
		final ArrayList<location> f1t0 = new ArrayList<location>();
		final ArrayList<location> f2t0 = new ArrayList<location>();
		final ArrayList<location> f3t0 = new ArrayList<location>();
		final ArrayList<location> f4t0 = new ArrayList<location>();
		/**
		 * Each of these lists enters one room from the center: first its checkpoint, then the
		 * room's own point.
		 */
		final ArrayList<location> f0t1 = new ArrayList<location>();
		final ArrayList<location> f0t2 = new ArrayList<location>();
		final ArrayList<location> f0t3 = new ArrayList<location>();
		final ArrayList<location> f0t4 = new ArrayList<location>();
		
		public Rooms4(){
			
			envCenter = new location(0.5,0.5);
			room1 = new location(0.12,0.62); 
			room2 = new location(0.62,0.88); 
			room3 = new location(0.88,0.38); 
			room4 = new location(0.38,0.12);
			ch1 = new location(0.25,0.5); 
			ch2 = new location(0.5,0.75); 
			ch3 = new location(0.75,0.5); 
			ch4 = new location(0.5,0.25);
			
			
			// Order matters, since callers visit the points in list order.
			f1t0.add(ch1);
			f1t0.add(envCenter);
			f2t0.add(ch2);
			f2t0.add(envCenter);
			f3t0.add(ch3);
			f3t0.add(envCenter);
			f4t0.add(ch4);
			f4t0.add(envCenter);
			
			f0t1.add(ch1);
			f0t1.add(room1);
			f0t2.add(ch2);
			f0t2.add(room2);
			f0t3.add(ch3);
			f0t3.add(room3);
			f0t4.add(ch4);
			f0t4.add(room4);
		}
		
		/* (non-Javadoc)
		 * @see galvito.IGalviToNavigator#getPath(int, int)
		 */
		@Override
		public ArrayList<location> getPath(int myroom, int dest){
			ArrayList<location> partialdests = new ArrayList<location>();
			ArrayList<location> empty = new ArrayList<location>();
			
			// From the center the stored entry list is returned itself, not a copy; dest 0 or any
			// value outside 1..4 gives an empty list.
			if (myroom==0){
				switch(dest){
					case 1:
						return f0t1;
					case 2:
						return f0t2;
					case 3:
						return f0t3;
					case 4:
						return f0t4;
					default:
						return empty;
				}
			}else{
				partialdests.clear();
				// From an outer room the route is the exit list followed by the target's entry
				// list, e.g. getPath(1,3) gives ch1, center, ch3, room3; dest 0 stops at the
				// center.
				if (myroom==1){
					partialdests.addAll(f1t0);
					switch(dest){
					case 0:
						return partialdests;
					case 2:
						partialdests.addAll(f0t2);
						return partialdests;
					case 3:
						partialdests.addAll(f0t3);
						return partialdests;
					case 4:
						partialdests.addAll(f0t4);
						return partialdests;
					// A dest equal to the current room, or out of range, yields an empty path.
					default:
						return empty;
					}
				}else{
					partialdests.clear();
					if (myroom==2){
						partialdests.addAll(f2t0);
						switch(dest){
						case 0:
							return partialdests;
						case 1:
							partialdests.addAll(f0t1);
							return partialdests;
						case 3:
							partialdests.addAll(f0t3);
							return partialdests;
						case 4:
							partialdests.addAll(f0t4);
							return partialdests;
						default:
							return empty;
						}
					}else{
						partialdests.clear();
						if (myroom==3){
							partialdests.addAll(f3t0);
							switch(dest){
							case 0:
								return partialdests;
							case 1:
								partialdests.addAll(f0t1);
								return partialdests;
							case 2:
								partialdests.addAll(f0t2);
								return partialdests;
							case 4:
								partialdests.addAll(f0t4);
								return partialdests;
							default:
								return empty;
							}
						}else{
							partialdests.clear();
							if (myroom==4){
								partialdests.addAll(f4t0);
								switch(dest){
								case 0:
									return partialdests;
								case 1:
									partialdests.addAll(f0t1);
									return partialdests;
								case 2:
									partialdests.addAll(f0t2);
									return partialdests;
								case 3:
									partialdests.addAll(f0t3);
									return partialdests;
								default:
									return empty;
								}
							}
						}
					}
				}
			}
			// Reached only when myroom is outside 0..4.
			return empty;
		}
		
		/* (non-Javadoc)
		 * @see galvito.IGalviToNavigator#getChPath(int, int)
		 */
		@Override
		public ArrayList<location> getChPath(int myroom, int dest){
			ArrayList<location> partialdests = new ArrayList<location>();
			
			// From the center the path is just the target checkpoint; an unmatched dest leaves it
			// empty.
			if (myroom==0){
				switch(dest){
					case 1:
						partialdests.add(ch1);
						break;
					case 2:
						partialdests.add(ch2);
						break;
					case 3:
						partialdests.add(ch3);
						break;
					case 4:
						partialdests.add(ch4);
						break;
				}
				return partialdests;
			}else if (myroom == dest){
				//I'm in the target room, just go to target checklist
				partialdests.clear();
				partialdests.add(goToChList(dest));
				return partialdests;
			}else{
				//I go back to center
				partialdests.clear();
				// Exit to the center, then append the target checkpoint: getChPath(2,4) gives ch2,
				// center, ch4. Because myroom is not 0 here, getPath builds a fresh list, so
				// appending to it leaves the stored lists untouched.
				partialdests = getPath(myroom, 0);
				partialdests.addAll(getChPath(0, dest));
				return partialdests;
			}
		}
		
		/* (non-Javadoc)
		 * @see galvito.IGalviToNavigator#goToChList(int)
		 */
		@Override
		public location goToChList(int myRoom){
			// Any value other than 1..4, including 0, maps to the center.
			switch(myRoom){
			case 1:
				return ch1;
			case 2:
				return ch2;
			case 3:
				return ch3;
			case 4:
				return ch4;
			default:
				return envCenter;
			}
		}
		
		///////////////////////////
		//funzioni di controllo  //
		///////////////////////////
		
		/* (non-Javadoc)
		 * @see galvito.IGalviToNavigator#getRoom(alice.cartago.examples.galvito.location)
		 */
		@Override
		public int getRoom(location loc){
			// Thresholds at 0.25 and 0.75 split the square, and each room's own point lands in its
			// area, e.g. room1 (0.12,0.62) has x<0.25 and y>0.25, giving 1. All four checkpoints
			// classify as 0: ch1 (0.25,0.5) fails x<0.25 and lands in the middle band, while ch3
			// (0.75,0.5) matches none of the x tests and falls through to ret.
			int ret = 0;
			if (loc.x < .25){
				if (loc.y > 0.25){
					return 1;
				}else{
					return 4;
				}
			}else if(loc.x < .75){
				if(loc.y < .25){
					return 4;
				}else if(loc.y > 0.75){
					return 2;
				}else{
					return 0;
				}
			}else if(loc.x > .75){
				if(loc.y < .75){
					return 3;
				}else{
					return 2;
				}
			}
			return ret;
		}
	
}
