/*
 * Drives the simulation clock as a chain of operation steps. start schedules tick, and each tick
 * raises tick_time and forwards it over the "link" outport as setSimTime. Every season_length
 * ticks a changeSeason step rotates the season, sends setSeason and moveTree to the linked
 * artifact and schedules another tick. The chain stops once tick_time reaches exp_length, when
 * exp_end is signalled. init must run before ticks reach changeSeason, since a null season would
 * throw there.
 */
package istc.grid.relevance;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.LINK;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;
import alice.cartago.OPSTEP;
import alice.cartago.OUTPORT;
import alice.cartago.Op;

@ARTIFACT_MANUAL(	outports={
		@OUTPORT(name="link")
	})
public class Timer extends Artifact {

	@OBSPROPERTY
    long tick_time;
    @OBSPROPERTY
    long elapsed_season;
    @OBSPROPERTY
    String season;
    private final long exp_length = 250000;
    private final int  season_length = 15;
    private final int  DINAMICITY = 1;
    
    @OPERATION
    void init(){
            this.tick_time = 0;
            this.elapsed_season = 0;
            this.season = "blu";
    }
    
    @OPERATION
    void start(){
    	try {
			nextStep("tick");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    @OPERATION
    void whatTime(){
            signal("time",tick_time);
    }

    @OPSTEP(tguard=300)
    void tick(){
    	
    	// Once tick_time reaches 250000, no further tick is scheduled, which ends the clock.
    	if(this.tick_time < exp_length){
    		try {
    			updateProperty("tick_time",++tick_time);
    			
    			// tick_time 14 becomes 15 here, and 15 % 15 is 0, so changeSeason is scheduled
    			// alongside the next tick.
    			if((this.tick_time % season_length ) == 0){
    				nextStep("changeSeason");
    			}
    			signal("grig_tick",this.tick_time);
    			outSignal("link",new Op("setSimTime",this.tick_time));
    			nextStep("tick");
    		}
    		catch (Exception ex) {
    			ex.printStackTrace();
    		}
    	}
    	else{
    		log("experiment_end!!");
    		signal("exp_end");
    	}
    }

    @OPSTEP
    void changeSeason(){
    	
    	updateProperty("elapsed_season",++elapsed_season);	
    	String newSeason = "";
    	
    	// Cycles blu → red → green → blu; any other value leaves newSeason empty.
    	if (season.equals("blu")) {
    		newSeason = "red";
    	} else {
    		if (season.equals("red")) {
    			newSeason = "green";
    		} else {
    			if (season.equals("green")) {
    				newSeason = "blu";
    			}
    		}
    	}
    	updateProperty("season",newSeason);    	  
    	    
    	try{
    		// setSeason is sent first, then moveTree; DINAMICITY is 1, so the remainder check
    		// always passes and each season change moves a tree.
    		outSignal("link",new Op("setSeason",this.season));

    		// shake the forest
    		if(elapsed_season % DINAMICITY ==0)
				outSignal("link",new Op("moveTree"));
			
    	}
    	catch(Exception ex){ ex.printStackTrace(); }
    	
    	try {
    		signal("grig_tick",this.tick_time);
    		outSignal("link",new Op("setSimTime",this.tick_time));
    		log(" new season : " + this.season + " elapsed season: "+elapsed_season);
    		
    		nextStep("tick");

    	}catch (Exception ex) {
    		ex.printStackTrace();
    	}   
    	
    }
    
    // Resets only tick_time and season; elapsed_season keeps its count.
    @LINK
    void reset(){
        updateProperty("tick_time",0);
        updateProperty("season","blu");
    }
}
