/*
 * Agent that waits for the experiment to end and then gathers results. After joining the workspace
 * and pausing, it looks up the watch, stats and environment artifacts by name and focuses the
 * watch. It blocks until the exp_end signal arrives, then asks the environment for statistics,
 * logs them, and asks the stats artifact to store them.
 */
package alice.cartago.examples.galvito;

import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

public class agentExpHandler extends Agent {
    
    private ArtifactId idwatch;
    private ArtifactId idenv;
    private ArtifactId idstats;
    
    private SensorId sid;
    private String ws;
    
    public agentExpHandler(String name, String env) throws CartagoException {
        super(name);            
        this.ws = env;
    }

    @Override
    public void run() {
        
        try {
            joinWorkspace(ws);
            
            log("Agent Experiment Handler joined "+ ws);
            
            
            sid = linkDefaultSensor();
            
            // The 5000 ms pause gives the creator agent time to make the artifacts that are looked
            // up next by name.
            sleep(5000);
            idwatch = lookupArtifact("watch");
            idstats = lookupArtifact("stats");
            idenv = lookupArtifact("environment");
            
            
            // waits for "exp_end" signal  *Not-Busy-Waiting*
            log("focusing the Watch ...");
            // Focusing routes the watch's signals, including exp_end, to this sensor.
            focus(idwatch,sid);
            // Waits with the largest int as timeout. Watch signals exp_end once sim_time reaches
            // 303, and agentTimer advances it once every ten 200 ms steps.
            sense(sid,"exp_end", Integer.MAX_VALUE);
                        
            // xTILIME/TILEcount STATISTICS - get info from Environment
            
            use(idenv, new Op("getStats"), sid);
            // Blocks until the environment answers getStats; the first content is one string
            // holding the results.
            Perception p = sense(sid, "stats_available");
            //the content is a messy string to handle
            String result = p.getContent(0).toString();
            
            log("\n\nRESULT:\n*****"+result+"*******\n\n\n");
            
            // ask the stats controller to store the statistics
            use(idstats, new Op("storeStats"), sid);
            
            
        } catch (Exception e) {
            log("agent Exp Handler catch an exception: ");
            
            e.printStackTrace();
        }
    }
    

}
