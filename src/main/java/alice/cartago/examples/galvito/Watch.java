package alice.cartago.examples.galvito;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;
import alice.cartago.OUTPORT;
import alice.cartago.Op;

/**
 * Each tickTime call adds one to sim_time and pushes the new value through the "link" outport.
 */
@ARTIFACT_MANUAL(
        outports = {@OUTPORT(name = "link") }
)
//is not a time, is a wathcer for experiment vars and timing
public class Watch extends Artifact{
    
    @OBSPROPERTY long 
        sim_time;
    
    // The timer ticks once per 2 s, so 303 ticks take about 606 s.
    private final long
        exp_length= 303; //exp length in watch ticks
    
       
    @OPERATION
    void init(){
        sim_time = 0;
    }
    
    @OPERATION
    void tickTime(){
        this.sim_time+=1;
        try {
            outSignal("link",new Op("setSimTime",sim_time));
             //check for the end of the experiment
            if (sim_time == exp_length)
            {
                log("exp_end!!");
                signal("exp_end");
            }            
        } 
        catch (Exception ex) {
            this.log("linkop set time failed");
        }
    }
    
    @OPERATION
    void whatTime(){
        signal("time",Long.valueOf(sim_time));
    }



    
   
}
