/*
 * Agent that drives the simulation clock in an endless loop. Every 200 ms it refreshes the GUI. On
 * every tenth pass it ticks the watch, has the environment store agent performances, reads the
 * current trash count, and adds one trash if the count is below MAX_TRASHES. The loop ends only
 * through an exception, which is printed.
 */
package alice.cartago.examples.galvito;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

public class agentTimer extends Agent{
    
    private SensorId sid;
    private ArtifactId idgui;
    private ArtifactId idenv;
    private ArtifactId idwatch;
    
    private String ws;
    
    private long clocks;
        
    Perception p;
    
                private final int MAX_TRASHES = 4;
    
    public agentTimer(String name, String env) throws CartagoException {
        super(name);
        // Counts loop passes since run started; it decides which passes also tick the watch.
        this.clocks = 0;
        this.ws = env;
    }

    @Override
    public void run() {
        
        log("agentTimer started");
        try {
            
            joinWorkspace(ws);
            
            sid = linkDefaultSensor();
//sleep before accessing GUI
sleep(2000);
            // Lookups follow the 2 s pause so that the creator agent has had time to make these
            // artifacts.
            idgui = lookupArtifact("envGUI");
            idenv = lookupArtifact("environment");
            idwatch = lookupArtifact("watch");
            
            while(true){
                
                sleep(200);
                
                use(idgui, new Op("refresh"));
                
                clocks += 1;
                
                //every 2 seconds (10 steps of 200 ms)
                if (clocks % 10== 0){
                    
                    // Each watch tick adds 1 to sim_time, and Watch signals exp_end when it
                    // reaches 303.
                    use(idwatch, new Op("tickTime"));
                    
                    if (clocks >= 10)
                    {
                        use(idenv, new Op("storeAgentPerformances"));
                    }

                    use(idenv, new Op("getNTrashes"), sid);
                    
                        // Waits up to 10000 for the environment's reply to getNTrashes.
                        p = sense(sid, "trashes_available",10000);
                    
                        double nTrashes = p.doubleContent(0);
                        
                    
                    // At most one trash is added per tick; for example, a count of 3 adds one, and
                    // a count of 4 adds none.
                    if ( nTrashes < MAX_TRASHES)
                    {
                        use(idenv, new Op("incTrashes"));
                    }
                }
                
            }
            
            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    

}
