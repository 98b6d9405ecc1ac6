/*
 * Agent that builds the world inside the given workspace. It creates the environment, GUI,
 * console, watch and stats artifacts and links their out ports. It then sets the room layout,
 * creates one Log artifact per room at a fixed position, and hands the environment the map from
 * log name to location. As a final check it calls getInfo on the last log created and logs what it
 * senses. Any exception is printed and ends run.
 */
package alice.cartago.examples.galvito;

import alice.cartago.ArtifactConfig;
import alice.cartago.ArtifactId;
import alice.cartago.CartagoException;
import alice.cartago.Op;
import alice.cartago.Perception;
import alice.cartago.SensorId;
import alice.cartago.util.Agent;

import java.util.HashMap;
import java.util.LinkedList;

public class agensFaber extends Agent{
    
    private HashMap<String,location> logs;
    private ArtifactId idlog;
    
    // env information
    private String ws;
    private int N_ROOMS;
    
    public agensFaber(String name, String env) throws CartagoException {
        super(name);
        this.ws = env;
        logs = new HashMap<String, location>();
        // Fixed at 8; run has position tables only for 8 and 4 rooms, with one position per log.
        N_ROOMS = 8;
    }

    @Override
    public void run() {
        
        
        log("agensFaber started");
        try {
            
            // Joining comes first because every later artifact call acts in this workspace.
            joinWorkspace(ws);
            
            ///// CREATING ENV
            String path = "alice.cartago.examples.galvito.";
            
            // The environment receives the room count as its configuration.
            ArtifactId idenv = makeArtifact("environment",path+"environment", new ArtifactConfig(N_ROOMS));
            log("created env.");
        
            ArtifactId idgui = makeArtifact("envGUI",path+"envGUI");
            log("created gui.");
            
            ArtifactId idconsole = makeArtifact("io",path+"roomsConsole");
            log("created console.");
            
            ArtifactId idwatch = makeArtifact("watch",path+"Watch",new ArtifactConfig());
            log("created Watch.");
            
            ArtifactId idstats = makeArtifact("stats", path+"stats", new ArtifactConfig());
            log("created stats controller.");
            
            //// LINK THOSE ARTIFACT
            /*link environment to the GUI updater*/
            linkArtifacts(idenv, "link", idgui);
            
            /*link console (use for debug) to the GUI updater*/
            linkArtifacts(idconsole,"link", idgui);
            
            /*link environment to the stats controller*/
            linkArtifacts(idenv,"link2", idstats);
            
            /*link Artifact WATCH (for sim time) to the updater*/
            linkArtifacts(idwatch, "link", idenv);
            
            //// set up the rooms layout
            use (idenv,new Op("setLayout"));
               
            String logstr = "";
            LinkedList<location> logloc = new LinkedList<location>();
            
            // Positions are in unit coordinates around the centre (0.5,0.5). The eight-room ring
            // puts two logs near each side, at 0.375 and 0.625 along it and 0.25 or 0.75 across
            // it.
            if (N_ROOMS == 8){

                logloc.addLast(new location(0.375,0.75));
                logloc.addLast(new location(0.625,0.75));
                logloc.addLast(new location(0.75,0.625));
                logloc.addLast(new location(0.75,0.375));
                logloc.addLast(new location(0.625,0.25));
                logloc.addLast(new location(0.375,0.25));
                logloc.addLast(new location(0.25,0.375));
                logloc.addLast(new location(0.25,0.625));
            }
            else if (N_ROOMS == 4){

                // The four-room layout puts one log at the middle of each side, a quarter in from
                // the edge.
                logloc.addLast(new location(0.25,0.5));
                logloc.addLast(new location(0.5,0.75));
                logloc.addLast(new location(0.75,0.5));
                logloc.addLast(new location(0.5,0.25));                
            }  
            // Names run from log1 to logN; for example, i=0 gives "log1" at (0.375,0.75).
            for (int i=0; i < N_ROOMS; i++)
            {            
                logstr = "log" + (i+1);
                
                // idlog is overwritten on each pass, so after the loop it refers to the last log,
                // log8.
                idlog = makeArtifact(logstr, path+"Log",new ArtifactConfig(logstr,logloc.get(i)));
                logs.put(logstr, logloc.get(i));
                
            }
            
            //// share NEW logs' LOCATIONS (checklists) TO ALL ROOMS
            //// LOG RETAIL REMOVED, USING ONLY FEROMON LOG
            use (idenv,new Op("setChecklists", logs));                
            
            
            
            
            //////////
            ///// TEST TO FIND A CREATED ARTIFACT

            
            SensorId sid = linkDefaultSensor();
            // The result goes to the default sensor so that the sense call below can pick it up.
            use(idlog,new Op("getInfo"),sid);
            
            // Blocks until an artifactInfo perception arrives; its first content is the info
            // string built by Log.getInfo.
            Perception p = sense(sid, "artifactInfo");
            
            log("created: " + p.getContent(0));
            log("created world.");
            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
