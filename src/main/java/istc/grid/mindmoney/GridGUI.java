/*
 * Shows the grid simulation in a Swing window: linked artifacts push agents, obstacles, foods,
 * resources and the simulation time into maps, and a self-rescheduling step repaints a panel that
 * draws those maps cell by cell. init must run first, since it builds the frame and every map the
 * other operations use; refresh then starts the repaint loop. Entities are keyed by their hash,
 * agents by name, so adding the same key twice keeps only the later object.
 */
package istc.grid.mindmoney;

import alice.cartago.GUIArtifact;
import alice.cartago.LINK;
import alice.cartago.OPERATION;
import alice.cartago.OPSTEP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class GridGUI extends GUIArtifact {

	private MyFrame frame;
	/**
	 * Written by link operations while the Swing thread iterates them in paintComponent;
	 * concurrent maps let that iteration run without locking.
	 */
	ConcurrentHashMap<String, AgentInfo> agents;
	ConcurrentHashMap<String, Obstacle> obstacles;
	ConcurrentHashMap<String, Resource> resources;
	ConcurrentHashMap<String, Food> foods;
	/**
	 * Last value pushed by setSimTime, drawn in the top-right cell.
	 */
	private long simtime;
	public int WIDTH;
	public int HEIGHT;

	@OPERATION
	void init(int w, int h) {
		this.WIDTH = w;
		this.HEIGHT = h;
		frame = new MyFrame(w, h);
		registerSource(frame, "windowClosing", "closed");
		agents = new ConcurrentHashMap<String, AgentInfo>();
		obstacles = new ConcurrentHashMap<String, Obstacle>();
		resources = new ConcurrentHashMap<String, Resource>();
		foods = new ConcurrentHashMap<String, Food>();

		frame.setVisible(true);
		simtime = 0;
	}

	@OPERATION
	void refresh() {
		try {
			// Schedules only the first repaint step; each step reschedules itself, so one call
			// keeps the display refreshing.
			nextStep("repaint");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The 200 ms time guard spaces the steps, giving about five redraws a second.
	 */
	@OPSTEP(tguard = 200)
	void repaint() {
		try {
			frame.refresh();
			// Rescheduled after the redraw; if frame.refresh throws, the catch below skips this
			// call and the loop ends.
			nextStep("repaint");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@LINK
	void newAgent(AgentInfo agnt) {
		log(agnt.getName() + " added in " + agnt.getLocation());
		agents.put(agnt.getName(), agnt);
	}

	@LINK
	void moveAgent(String agName, int X, int Y) {
		// The agent must already have been added by newAgent, otherwise get returns null and this
		// call throws.
		agents.get(agName).updateLocation(X, Y);
	}

	@LINK
	void removeAgent(String agName) {
		agents.remove(agName);
	}

	@LINK
	void setSimTime(long st) {
		simtime = st;
	}

	@LINK
	void addEntity(WorldObject wo) {
		// Food is tested before Resource because Food extends Resource; in the other order every
		// food would land in resources.
		if (wo instanceof Obstacle) {
			obstacles.put(wo.getHash(), (Obstacle) wo);
		} else if (wo instanceof Food) {
			foods.put(wo.getHash(), (Food) wo);
		} else if (wo instanceof Resource) {
			resources.put(wo.getHash(), (Resource) wo);
		}
	}

	@LINK
	void delEntity(WorldObject wo) {
		// Looks up by the object's hash at removal time, so it must equal the key used when it was
		// added.
		if (wo instanceof Obstacle && obstacles.containsKey(wo.getHash())) {
			obstacles.remove(wo.getHash());
		} else if (wo instanceof Food && foods.containsKey(wo.getHash())) {
			foods.remove(wo.getHash());
		} else if (wo instanceof Resource && resources.containsKey(wo.getHash())) {
			resources.remove(wo.getHash());
		}
	}

	public static void main(String[] args) {
		GridGUI gg = new GridGUI();
		gg.init(10, 10);
	}

	/**
	 * Cell sizes are recomputed on every paint, so the grid follows window resizes.
	 */
	class MyFrame extends JFrame {
		static final long serialVersionUID = 0L;

		JPanel map;
		JPanel stats;
		int worldwidth;
		int worldheight;
		int cellw;
		int cellh;

		protected Font defaultFont = new Font("Arial", Font.BOLD, 10);

		public MyFrame(int w, int h) {
			super();
			setTitle("GridMoney 2008 (c) Example Lab");
			setSize(500, 500);
			System.err.println("creating GridGUI with w=" + w + " height: "
					+ h);
			worldwidth = w;
			worldheight = h;
			createGUI();
		}

		private void createGUI() {
			map = new JPanel() {
				protected void paintComponent(Graphics g) {
					Rectangle bounds = getBounds();
					g.setColor(Color.WHITE);
					g.fillRect(0, 0, bounds.width, bounds.height);
					
					// Integer division: a 500 px panel over 32 columns gives cellw 15 and leaves
					// 20 px past the last column.
					cellw = (int) bounds.getWidth() / worldwidth;
					cellh = (int) bounds.getHeight() / worldheight;
					
					g.setColor(Color.black);
					g.drawRect(0, 0, bounds.width - 1, bounds.height - 1);
					// draw vertical lines
					for (double x = 0; x < bounds.width; x += cellw) {
						g.drawLine((int) x, 0, (int) x, bounds.height - 1);
					}

					// draw horizontal lines
					for (double y = 0; y < bounds.height; y += cellh) {
						g.drawLine(0, (int) y, bounds.width - 1, (int) y);
					}

					// draws obstacles
					Collection<Obstacle> obs = obstacles.values();
					Iterator<Obstacle> ito = obs.iterator();
					while (ito.hasNext()) {
						Obstacle ob = ito.next();
						drawObstacle(g, ob);
					}
					// draw Resource
					Collection<Resource> rs = resources.values();
					Iterator<Resource> itr = rs.iterator();
					while (itr.hasNext()) {
						Resource res = itr.next();
						// Resources are painted as a whole cell in their own color, labelled Res_
						// plus the type.
						drawColorCell(g,res.getColor(), res.loc.x, res.loc.y, "Res_"+res.getType());
					}

					// draw Food
					Collection<Food> fs = foods.values();
					Iterator<Food> itf = fs.iterator();
					while (itf.hasNext()) {
						Food foo = itf.next();
						drawFood(g, foo);
					}

					// draw agents
					Collection<AgentInfo> ags = agents.values();
					Iterator<AgentInfo> ita = ags.iterator();
					while (ita.hasNext()) {
						AgentInfo ag = ita.next();
						drawAgent(g, ag);
					}

					// draw time
					drawString(g, worldwidth - 1, 0, defaultFont, ""
							+ simtime);
				}
			};
			// the statistics panel is never created
			JSplitPane globalPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					map, stats);
			globalPane.setDividerLocation(780);
			globalPane.setContinuousLayout(true); // lightweight - live resize
			globalPane.setOneTouchExpandable(true);
			getContentPane().add(globalPane, BorderLayout.CENTER);

		}

		/**
		 * Marks the panel for layout and queues a repaint; the drawing itself happens later on the
		 * Swing thread.
		 */
		protected void refresh() {
			try {
				map.invalidate();
				map.repaint();
			} catch (ConcurrentModificationException ex) {

			}
		}

		/** draws an Obstacle */
		public void drawObstacle(Graphics g, Obstacle o) {
			g.setColor(o.getColor());
			int x = o.getLocation().getX();
			int y = o.getLocation().getY();
			// Insets 10 px on every side, so the block is cellw-20 wide; cells under 20 px give a
			// negative size and nothing is drawn.
			g.fillRect((x * cellw) + 10, (y * cellh) + 10, cellw - 20,
					cellh - 20);
		}

		/** draws an Obstacle at the given cell */
		public void drawObstacle(Graphics g, int x, int y) {
			g.setColor(Color.darkGray);
			g.fillRect((x * cellw) + 10, (y * cellh) + 10, cellw - 20,
					cellh - 20);
		}

		/** draws an Agent */
		public void drawAgent(Graphics g, AgentInfo ag) {
			int x = ag.getLocation().getX();
			int y = ag.getLocation().getY();
			g.setColor(ag.getColor());
			// A 2 px margin keeps the oval inside the grid lines; the name is then centred over it
			// in black.
			g.fillOval((x * cellw) + 2, (y * cellh) + 2, cellw - 4, cellh - 4);
			g.setColor(Color.black);
			drawString(g, x, y, defaultFont, ag.getName());
		}

		/** draws a Resource */
		public void drawResource(Graphics g, Resource r) {
			g.setColor(r.getColor());
			int x = r.getLocation().getX();
			int y = r.getLocation().getY();
			double dr = r.sinVal((int) simtime);
			// Both diameters are dr*(cellw-40), so it is a circle; e.g. cellw 60 and dr 0.5 give
			// 10 px.
			int r1 = (int) Math.round(cellw * dr - (40 * dr));
			int r2 = (int) Math.round(cellw * dr - (40 * dr));
			g.fillOval((x * cellw) + 20, (y * cellh) + 20, r1, r2);
			g.setColor(Color.black);
			drawStringBottom(g, x, y, defaultFont, "Res_"+r.getType());
		}

		/** draws a Food */
		public void drawFood(Graphics g, Food f) {
			g.setColor(f.getColor());
			int x = f.getLocation().getX();
			int y = f.getLocation().getY();
			// 20 px inset on each side, so food needs cells wider than 40 px to show.
			g.fillOval((x * cellw) + 20, (y * cellh) + 20, cellw - 40,
					cellh - 40);
			g.setColor(Color.black);
			drawStringBottom(g, x, y, defaultFont, "Food_"+f.getType());
		}

		/** draws a Resource */
		public void drawResource(Graphics g, int x, int y, Color c, String s) {
			g.setColor(c);
			g.fillOval((x * cellw) + 20, (y * cellh) + 20, cellw - 40,
					cellh - 40);
			g.setColor(Color.black);
			drawStringBottom(g, x, y, defaultFont, s);
		}

		/** draws a string centred in a cell */
		public void drawString(Graphics g, int x, int y, Font f, String s) {
			g.setFont(f);
			FontMetrics metrics = g.getFontMetrics();
			int width = metrics.stringWidth(s);
			int height = metrics.getHeight();
			// Centres by half the text width; the baseline sits at mid-cell plus half the font
			// height, e.g. cellh 15 and height 12 put it 13 px down.
			g.drawString(s, x * cellw + (cellw / 2 - width / 2), y * cellh
					+ (cellh / 2 + height / 2));
		}

		/** draws a string in the lower part of a cell */
		public void drawStringBottom(Graphics g, int x, int y, Font f, String s) {
			g.setFont(f);
			FontMetrics metrics = g.getFontMetrics();
			int width = metrics.stringWidth(s);
			int height = metrics.getHeight();
			// Same placement as drawString shifted 12 px lower, so a label sits below the cell's
			// centre.
			g.drawString(s, x * cellw + (cellw / 2 - width / 2), y * cellh
					+ (cellh / 2 + height / 2) + 12);
		}

		/** draws free cell */
		public void drawEmpty(Graphics g, int x, int y) {
			g.setColor(Color.white);
			// Fills inside the 1 px border, then redraws the border in light grey.
			g.fillRect(x * cellw + 1, y * cellh + 1, cellw - 1, cellh - 1);
			g.setColor(Color.lightGray);
			g.drawRect(x * cellw, y * cellh, cellw, cellh);
		}
		
		public void drawColorCell(Graphics g, Color c, int x, int y, String s) {
			g.setColor(c);
			g.fillRect(x * cellw + 1, y * cellh + 1, cellw - 1, cellh - 1);
			g.setColor(c);
			// The outline is drawn in the fill color too, so this cell's grid lines take that
			// color before the label goes on in black.
			g.drawRect(x * cellw, y * cellh, cellw, cellh);
			g.setColor(Color.BLACK);
			drawStringBottom(g, x, y, defaultFont, s);
		}

	}

}
