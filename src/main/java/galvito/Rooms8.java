/*
 * Navigation map for a unit-square layout with a central area (room 0) and eight outer rooms, two
 * on each side, each with a checkpoint between the center and the room. The constructor fixes
 * every point and prebuilds per-room exit lists (checkpoint, then center) and entry lists
 * (checkpoint, then room point). getPath joins an exit list with an entry list chosen by
 * getFrom0toX, getChPath reuses getPath for the exit leg, and getRoom turns a coordinate into a
 * room number. Every route between two outer rooms passes through the center.
 */
package galvito;

import alice.cartago.examples.galvito.location;

import java.util.ArrayList;

public class Rooms8 implements IGalviToNavigator{
	//fixed points
		final location envCenter;
		final location room1; 
		final location room2; 
		final location room3; 
		final location room4;
		final location room5; 
		final location room6; 
		final location room7; 
		final location room8; 
		final location ch1; 
		final location ch2; 
		final location ch3; 
		final location ch4;
		final location ch5; 
		final location ch6; 
		final location ch7; 
		final location ch8; 
		
		/**
		 * Exit lists, one per room: the room's checkpoint, then the center.
		 */
		final ArrayList<location> f1t0 = new ArrayList<location>();
		final ArrayList<location> f2t0 = new ArrayList<location>();
		final ArrayList<location> f3t0 = new ArrayList<location>();
		final ArrayList<location> f4t0 = new ArrayList<location>();
		final ArrayList<location> f5t0 = new ArrayList<location>();
		final ArrayList<location> f6t0 = new ArrayList<location>();
		final ArrayList<location> f7t0 = new ArrayList<location>();
		final ArrayList<location> f8t0 = new ArrayList<location>();
		/**
		 * Entry lists, one per room: the room's checkpoint, then the room's own point; getFrom0toX
		 * selects among them.
		 */
		final ArrayList<location> f0t1 = new ArrayList<location>();
		final ArrayList<location> f0t2 = new ArrayList<location>();
		final ArrayList<location> f0t3 = new ArrayList<location>();
		final ArrayList<location> f0t4 = new ArrayList<location>();
		final ArrayList<location> f0t5 = new ArrayList<location>();
		final ArrayList<location> f0t6 = new ArrayList<location>();
		final ArrayList<location> f0t7 = new ArrayList<location>();
		final ArrayList<location> f0t8 = new ArrayList<location>();
		
		public Rooms8(){
			
			envCenter = new location(0.5,0.5);
			// Rooms are numbered in order around the edge: 1 and 2 share the y=0.88 side, 3 and 4
			// the x=0.88 side, 5 and 6 the y=0.12 side, 7 and 8 the x=0.12 side.
			room1 = new location(0.375,0.88);
			room2 = new location(0.625,0.88); 
			room3 = new location(0.88,0.625); 
			room4 = new location(0.88,0.375);
			room5 = new location(0.625,0.12); 
			room6 = new location(0.375,0.12); 
			room7 = new location(0.12,0.375); 
			room8 = new location(0.12,0.625);
			// Each checkpoint sits on the 0.25 or 0.75 line directly in front of its room.
			ch1 = new location(0.375,0.75); 
			ch2 = new location(0.625,0.75); 
			ch3 = new location(0.75,0.625); 
			ch4 = new location(0.75,0.375);
			ch5 = new location(0.625,0.25); 
			ch6 = new location(0.375,0.25); 
			ch7 = new location(0.25,0.375); 
			ch8 = new location(0.25,0.625);
			
			
			f1t0.add(ch1);
			f1t0.add(envCenter);
			f2t0.add(ch2);
			f2t0.add(envCenter);
			f3t0.add(ch3);
			f3t0.add(envCenter);
			f4t0.add(ch4);
			f4t0.add(envCenter);
			f5t0.add(ch5);
			f5t0.add(envCenter);
			f6t0.add(ch6);
			f6t0.add(envCenter);
			f7t0.add(ch7);
			f7t0.add(envCenter);
			f8t0.add(ch8);
			f8t0.add(envCenter);
			
			f0t1.add(ch1);
			f0t1.add(room1);
			f0t2.add(ch2);
			f0t2.add(room2);
			f0t3.add(ch3);
			f0t3.add(room3);
			f0t4.add(ch4);
			f0t4.add(room4);
			f0t5.add(ch5);
			f0t5.add(room5);
			f0t6.add(ch6);
			f0t6.add(room6);
			f0t7.add(ch7);
			f0t7.add(room7);
			f0t8.add(ch8);
			f0t8.add(room8);
		}
		
		/* (non-Javadoc)
		 * @see galvito.IGalviToNavigator#getPath(int, int)
		 */
		@Override
		public ArrayList<location> getPath(int myroom, int dest){
			// all paths starts from the envCenter
			if (myroom==0){
				// Here the entry list comes straight from getFrom0toX, so for dest 1..8 the caller
				// gets the stored list itself, not a copy.
				return getFrom0toX(dest);
			}else{
				ArrayList<location> partialdests = new ArrayList<location>();
				partialdests.clear();
				//I'm in room 1
				if (myroom==1){
					// Already at the destination, so there is nothing to walk.
					if (dest==1){
						return partialdests;
					}
					// Exit list then entry list, e.g. getPath(1,5) gives ch1, center, ch5, room5;
					// dest 0 or any unmatched value adds nothing, so the path stops at the center.
					partialdests.addAll(f1t0);
					partialdests.addAll(getFrom0toX(dest));
					return partialdests;
				}else{
					partialdests.clear();
					if (myroom==2){
						if (dest==2){
							return partialdests;
						}
						partialdests.addAll(f2t0);
						partialdests.addAll(getFrom0toX(dest));
						return partialdests;
					}else{
						partialdests.clear();
						if (myroom==3){
							if (dest==3){
								return partialdests;
							}
							partialdests.addAll(f3t0);
							partialdests.addAll(getFrom0toX(dest));
							return partialdests;
						}else{
							partialdests.clear();
							if (myroom==4){
								if (dest==4){
									return partialdests;
								}
								partialdests.addAll(f4t0);
								partialdests.addAll(getFrom0toX(dest));
								return partialdests;
							}else{
								partialdests.clear();
								if (myroom==5){
									if (dest==5){
										return partialdests;
									}
									partialdests.addAll(f5t0);
									partialdests.addAll(getFrom0toX(dest));
									return partialdests;
								}else{
									partialdests.clear();
									if (myroom==6){
										if (dest==6){
											return partialdests;
										}
										partialdests.addAll(f6t0);
										partialdests.addAll(getFrom0toX(dest));
										return partialdests;
									}else{
										partialdests.clear();
										if (myroom==7){
											if (dest==7){
												return partialdests;
											}
											partialdests.addAll(f7t0);
											partialdests.addAll(getFrom0toX(dest));
											return partialdests;
										}else{
											partialdests.clear();
											if (myroom==8){
												if (dest==8){
													return partialdests;
												}
												partialdests.addAll(f8t0);
												partialdests.addAll(getFrom0toX(dest));
												return partialdests;
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached only for myroom outside 0..8, returning the empty list.
				return partialdests;
			}
		}
		
		/* (non-Javadoc)
		 * @see galvito.IGalviToNavigator#getChPath(int, int)
		 */
		@Override
		public ArrayList<location> getChPath(int myroom, int dest){
			ArrayList<location> partialdests = new ArrayList<location>();
			
			// From the center the path is only the target checkpoint; dest 0 or out of range
			// leaves it empty.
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
					case 5:
						partialdests.add(ch5);
						break;
					case 6:
						partialdests.add(ch6);
						break;
					case 7:
						partialdests.add(ch7);
						break;
					case 8:
						partialdests.add(ch8);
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
				// Exit leg plus target checkpoint: getChPath(3,7) gives ch3, center, ch7. Because
				// myroom is not 0 here, getPath returns a freshly built list, so appending to it
				// leaves the stored lists intact.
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
			// Values outside 1..8, including 0, map to the center.
			switch(myRoom){
			case 1:
				return ch1;
			case 2:
				return ch2;
			case 3:
				return ch3;
			case 4:
				return ch4;
			case 5:
				return ch5;
			case 6:
				return ch6;
			case 7:
				return ch7;
			case 8:
				return ch8;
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
			// x is tested before y, so corner squares go to the left and right rooms: (0.1,0.9)
			// gives 8, not 1. Inside the middle band each side splits at 0.5, e.g. room5
			// (0.625,0.12) has y<0.25 and x>=0.5, giving 5. Checkpoints lie exactly on the 0.25
			// and 0.75 lines, which the strict comparisons exclude, so ch1 (0.375,0.75) and ch7
			// (0.25,0.375) both give 0.
			int ret = 0;
			if (loc.x < .25){
				if (loc.y > 0.5){
					return 8;
				}else{
					return 7;
				}
			}else if (loc.x > 0.75){
					if (loc.y < 0.5){
						return 4;
					}else{
						return 3;
					}
			}else if (loc.y > 0.75){
					if (loc.x < 0.5){
						return 1;
					}else{
						return 2;
					}
			}else if (loc.y < 0.25){
					if (loc.x < 0.5){
						return 6;
					}else{
						return 5;
					}
			}
			return ret;
		}
		
		/**
		 * Entry list for room x from the center; 0 and values outside 1..8 return a fresh empty
		 * list, while 1..8 return the stored list itself.
		 */
		private ArrayList<location> getFrom0toX(int x){
			switch(x){
			case 0:
				return new ArrayList<location>();
			case 1:
				return f0t1;
			case 2:
				return f0t2;
			case 3:
				return f0t3;
			case 4:
				return f0t4;
			case 5:
				return f0t5;
			case 6:
				return f0t6;
			case 7:
				return f0t7;
			case 8:
				return f0t8;
			}
			return new ArrayList<location>();
		}
}
