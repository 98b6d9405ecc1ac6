/*
 * Holds the world state of the rooms: the layout, the agents by name, the trashes on the floor and
 * the sim time. Agents call the operations to learn their location, move, see trashes in a room
 * and ask for statistics; incTrashes adds trashes. Each visible change is also sent to the GUI.
 * init must run first, and setLayout must run before getVision or incTrashes, since both call the
 * layout.
 */
package alice.cartago.examples.galvito;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.LINK;
import alice.cartago.OPERATION;
import alice.cartago.OUTPORT;
import alice.cartago.Op;

import galvito.IGalviToNavigator;
import galvito.Rooms4;
import galvito.Rooms8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * The rooms around a centre, the agents that move in them and the trashes they pick; "link" tells
 * the GUI, "link2" hands the statistics to the stats controller.
 */
@ARTIFACT_MANUAL(
        outports = {@OUTPORT(name = "link"), @OUTPORT(name = "link2")}
)
public class environment extends Artifact {

    // Only the value 4 selects Rooms4; every other value gives Rooms8.
    private int nRooms;
    private IGalviToNavigator layout; // room geometry: getRoom tells the room of a point, 0 the centre
    private HashMap<String, location> checklists;
    private HashMap<String, agentInfo> agents;
    private ArrayList<trash> trashes;
    // Counts every trash ever created, picked or not, and is handed to storeEffectiveness.
    private long madeTrashes;
    private long simtime;
    private Random r;

    @OPERATION
    void init(int nRooms) {
        this.nRooms = nRooms;
        agents = new HashMap<String, agentInfo>();
        trashes = new ArrayList<trash>();
        r = new Random(System.currentTimeMillis());
    }

    @OPERATION
    void setLayout() {
        layout = (nRooms == 4) ? new Rooms4() : new Rooms8();
        outSignal("link", new Op("setLayout", layout));
    }

    @OPERATION
    void setChecklists(HashMap<String, location> logs) {
        checklists = logs;
        outSignal("link", new Op("setChecklists", logs));
    }

    // an agent seen for the first time starts at the centre
    private agentInfo getAgent(String agent) {
        agentInfo a = agents.get(agent);
        if (a == null) {
            a = new agentInfo(agent);
            agents.put(agent, a);
            // The GUI is told about an agent only once, when it is first seen.
            outSignal("link", new Op("newAgent", a));
        }
        return a;
    }

    @OPERATION
    void getLoc(String agent) {
        signal(agent + "-loc", getAgent(agent).getLocation());
    }

    @OPERATION
    void move(String agent, location to) {
        agentInfo a = getAgent(agent);
        a.setLocation(to);
        // The iterator's remove is used so that picking does not break the loop; every trash
        // within TOLERANCE of the target is picked in one move.
        Iterator<trash> it = trashes.iterator();
        while (it.hasNext()) {
            trash t = it.next();
            if (t.getLocation().isEqual(to)) {
                it.remove();
                a.incPickedTrashes(simtime, t);
                log(agent + " picked " + t);
                outSignal("link", new Op("removeTrash", t));
            }
        }
        // The signal name carries to.signalling(), a hash of x+y, so a listener must build the
        // same name from the same target to receive it.
        signal("movedin" + to.signalling(), a.getLocation());
    }

    // roomIndex is the room number less one
    @OPERATION
    void getVision(String agent, int roomIndex) {
        ArrayList<trash> seen = new ArrayList<trash>();
        for (trash t : trashes) {
            // getRoom numbers rooms from 1, so roomIndex 0 matches room 1; trashes in the centre
            // (room 0) are never seen.
            if (layout.getRoom(t.getLocation()) == roomIndex + 1)
                seen.add(t);
        }
        Vision v = new Vision();
        v.setTrashes(seen);
        signal(agent + "vision", v);
    }

    @OPERATION
    void getNTrashes() {
        signal("trashes_available", trashes.size());
    }

    @OPERATION
    void incTrashes() {
        location l;
        // Draws random points until one falls outside the centre room 0, so trashes never appear
        // in the centre.
        do {
            l = new location(r.nextDouble(), r.nextDouble());
        } while (layout.getRoom(l) == 0);
        trash t = new trash(l);
        trashes.add(t);
        madeTrashes++;
        outSignal("link", new Op("addTrash", t));
    }

    @OPERATION
    void storeAgentPerformances() {
        for (agentInfo a : agents.values())
            a.storeEffectiveness(simtime, madeTrashes);
    }

    @OPERATION
    void getStats() {
        String stats = "";
        // One line per agent, each starting with a newline; with no agents stats stays empty.
        for (agentInfo a : agents.values())
            stats += "\n" + a.getName() + " picked trashes: " + a.getPickedTrashes()
                    + " effectiveness by time: " + a.getEffectiveness();
        // stats has them before the one who asked can have them stored
        outSignal("link2", new Op("setStats", stats));
        signal("stats_available", stats);
    }

    @LINK
    void setSimTime(long st) {
        simtime = st;
        // Each tick of sim time is passed on to the GUI.
        outSignal("link", new Op("setSimTime", st));
    }
}
