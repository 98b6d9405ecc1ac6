/*
 * Runs the experiment clock: start schedules the first tick step, and each tick, guarded by 1000
 * ms, raises tick_time, signals it and sends setSimTime through the link outport.
 */
package istc.grid.mindmoney;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;
import alice.cartago.OPSTEP;
import alice.cartago.OUTPORT;
import alice.cartago.Op;

@ARTIFACT_MANUAL(outports = {
		@OUTPORT(name = "link")
})
public class Timer extends Artifact {

	@OBSPROPERTY 	long tick_time;
	private final long exp_length = 2500;  

	@OPERATION
	void init() {

		tick_time = 0;
	}
	
	//avvio tick
	@OPERATION
	void start() {	
		try {
			nextStep("tick");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@OPSTEP(tguard = 1000) //is the delay of the execution in ms (like sleep)
	void tick () {
		// The pre-increment makes 2500 the last tick: at 2499 the check passes and 2500 is
		// published, then the next step signals exp_end.
		if (tick_time < exp_length) {
			try {
				updateProperty("tick_time",++tick_time);
				signal("grig_tick", tick_time);	
				outSignal("link", new Op("setSimTime", tick_time));
				log(" TICK TIME: "+tick_time);
				nextStep("tick");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else {
			log("experiment_end!!");
			signal("exp_end");
		}
	}
	
	@OPERATION 
	void whatTime() {
		signal("time",tick_time);
	}

}
