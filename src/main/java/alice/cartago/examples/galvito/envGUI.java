/*
 * Draws the unit-square room world in a Swing window: room borders, checklist markers with their
 * names, trash squares, agent circles with their names, and the sim time. The collections below
 * are filled only by the link operations and read during painting. init must run before refresh,
 * because refresh repaints the frame that init creates. Points are converted between unit and
 * pixel coordinates with the y axis flipped, so unit y=1 is the top of the panel.
 */
package alice.cartago.examples.galvito;

import alice.cartago.GUIArtifact;
import alice.cartago.LINK;
import alice.cartago.OPERATION;

import galvito.IGalviToNavigator;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Window on the unit square of the rooms: room borders, checklists with their logs' names, agents,
 * trashes and the sim time. The environment tells it what changes through its link.
 */
public class envGUI extends GUIArtifact {

    private JFrame frame;
    private IGalviToNavigator layout;
    /**
     * Written by link operations and read by paintComponent on the Swing paint thread, so
     * concurrent collections are used.
     */
    final Map<String, location> checklists = new ConcurrentHashMap<String, location>();
    final Map<String, agentInfo> agents = new ConcurrentHashMap<String, agentInfo>();
    final CopyOnWriteArrayList<trash> trashes = new CopyOnWriteArrayList<trash>();
    private long simtime;

    @OPERATION
    void init() {
        frame = new JFrame("Rooms");
        frame.setSize(500, 520);
        // Painting uses the panel's current size, so the whole picture rescales when the window is
        // resized.
        frame.add(new JPanel() {
            static final long serialVersionUID = 0L;

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                draw(g, getWidth(), getHeight());
            }
        });
        frame.setVisible(true);
    }

    private void draw(Graphics g, int w, int h) {
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, w - 1, h - 1);
        // a border wherever the room of a point differs from the room of its neighbour
        if (layout != null) {
            // Samples every second pixel and fills a 2x2 block wherever the room changes 2 px to
            // the right or below; a 500 px wide panel gives 250 samples per row, each costing
            // three getRoom calls.
            for (int px = 0; px < w; px += 2) {
                for (int py = 0; py < h; py += 2) {
                    int room = layout.getRoom(unit(px, py, w, h));
                    if (room != layout.getRoom(unit(px + 2, py, w, h)) || room != layout.getRoom(unit(px, py + 2, w, h)))
                        g.fillRect(px, py, 2, 2);
                }
            }
        }
        g.setColor(Color.BLUE);
        for (Map.Entry<String, location> ch : checklists.entrySet()) {
            location l = ch.getValue();
            // An 8x8 square centred on the point, with the name offset up and to the right.
            g.fillRect(x(l, w) - 4, y(l, h) - 4, 8, 8);
            g.drawString(ch.getKey(), x(l, w) + 6, y(l, h) - 6);
        }
        g.setColor(new Color(139, 69, 19));
        for (trash t : trashes)
            g.fillRect(x(t.getLocation(), w) - 3, y(t.getLocation(), h) - 3, 6, 6);
        // Agents are drawn after trashes, so an agent standing on a trash covers it.
        for (agentInfo a : agents.values()) {
            location l = a.getLocation();
            g.setColor(Color.ORANGE);
            g.fillOval(x(l, w) - 6, y(l, h) - 6, 12, 12);
            g.setColor(Color.BLACK);
            g.drawString(a.getName(), x(l, w) + 8, y(l, h) + 4);
        }
        g.setColor(Color.BLACK);
        // The time is written 80 px in from the right edge, near the top.
        g.drawString("time: " + simtime, w - 80, 15);
    }

    // y grows upwards in the unit square
    private static location unit(int px, int py, int w, int h) {
        // Example: pixel (250,130) on a 500x520 panel gives unit (0.5, 0.75).
        return new location((double) px / w, 1 - (double) py / h);
    }

    private static int x(location l, int w) {
        return (int) (l.getX() * w);
    }

    private static int y(location l, int h) {
        // Inverse of unit for y: y=0.75 with h=520 gives (0.25*520)=130.
        return (int) ((1 - l.getY()) * h);
    }

    @OPERATION
    void refresh() {
        frame.repaint();
    }

    @LINK
    void setLayout(IGalviToNavigator rooms) {
        layout = rooms;
    }

    @LINK
    void setChecklists(HashMap<String, location> logs) {
        // Adds to the existing entries; a name already present is replaced and none are removed.
        checklists.putAll(logs);
    }

    @LINK
    void newAgent(agentInfo a) {
        // Keyed by name, so a second agent with the same name replaces the first on screen.
        agents.put(a.getName(), a);
    }

    @LINK
    void addTrash(trash t) {
        trashes.add(t);
    }

    @LINK
    void removeTrash(trash t) {
        trashes.remove(t);
    }

    @LINK
    void setSimTime(long st) {
        simtime = st;
    }
}
