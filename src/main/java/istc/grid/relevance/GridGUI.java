/*
 * Draws the grid world in a Swing window as a CArtAgO GUI artifact. Linked artifacts push state
 * through the LINK operations, which store agents, trees, resources and foods in concurrent maps
 * and set the time and season labels. init must run first, since it creates the frame and the
 * maps; refresh then starts a repaint step that reschedules itself, so the panel is redrawn from
 * the maps about every 200 milliseconds. Each paint draws the grid, then trees, resources, foods
 * and agents, so later kinds cover earlier ones in a shared cell.
 */
package istc.grid.relevance;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.GUIArtifact;
import alice.cartago.LINK;
import alice.cartago.OPERATION;
import alice.cartago.OPSTEP;
import alice.cartago.OUTPORT;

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

@ARTIFACT_MANUAL(
		outports={@OUTPORT(name = "link_gui")})

public class GridGUI extends GUIArtifact{


	private MyFrame frame;

	// Written by the LINK operations and read by the paint code on the Swing thread; the
	// concurrent maps allow both to happen at once.
	ConcurrentHashMap<String,AgentInfo> agents; // map for the agents
	ConcurrentHashMap<String,Tree> trees;
	ConcurrentHashMap<String,Resource> resources;
	ConcurrentHashMap<String,Food> foods;
	private long simtime;
	private String season;
	// Grid size in cells, set by init; the frame keeps its own copy in worldwidth and worldheight.
	public int WIDTH, HEIGHT;

	@OPERATION void init(int w, int h){
		WIDTH = w;
		HEIGHT = h;
		frame = new MyFrame(w,h);		
		registerSource(frame,"windowClosing","closed");
		agents = new ConcurrentHashMap<String,AgentInfo>();	
		trees = new ConcurrentHashMap<String,Tree>();
		resources = new ConcurrentHashMap<String,Resource>();
		foods = new ConcurrentHashMap<String,Food>();	
		frame.setVisible(true);
		simtime = 0;
		season = "***";
	}

	// Does not paint by itself; it hands over to the repaint step, which keeps the operation
	// going.
	@OPERATION void refresh(){
		try {
			nextStep("repaint");
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// The guard holds each step back 200 milliseconds and each step schedules the next, so
	// repainting goes on with no further call; if frame.refresh throws, nextStep is skipped and
	// the chain ends.
	@OPSTEP(tguard=200)
	void repaint(){
		try {
			frame.refresh();
			nextStep("repaint");
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}	

	@LINK void newAgent(AgentInfo agnt)
	{
		log(agnt.getName()+" added in "+agnt.getLocation());
		agents.put(agnt.getName(), agnt);

	}

	// Throws NullPointerException when no agent of that name was added through newAgent, since get
	// then returns null.
	@LINK void moveAgent(String agName, int X, int Y){
		agents.get(agName).updateLocation(X, Y);
	}


	@LINK void removeAgent(String agName){

		agents.remove(agName);
	}

	@LINK void setSimTime(long st)
	{
		simtime = st;
	}

	@LINK void setSeason(String ss)
	{
		season = ss;
	}

	// Food is tested before Resource because Food extends Resource; in the other order foods would
	// land in the resources map and be drawn by drawResource. Objects of any other kind are
	// ignored.
	@LINK void addEntityInGUI(WorldObject wo)
	{
		if ( wo instanceof Tree){
			trees.put(wo.getHash(),(Tree)wo);
		}
		else if ( wo instanceof Food){
			foods.put(wo.getHash(),(Food)wo);
		}
		else if ( wo instanceof Resource)
		{
			resources.put(wo.getHash(),(Resource)wo);
		}
	}

	// Looks up by the hash the object gives now, so it only matches an entry whose getHash result
	// is unchanged since it was added; anything not found is ignored.
	@LINK void delEntity(WorldObject wo)
	{
		if ( wo instanceof Tree && trees.containsKey(wo.getHash())){
			trees.remove(wo.getHash());
		}
		else if ( wo instanceof Food && foods.containsKey(wo.getHash())){
			foods.remove(wo.getHash());
		}
		else if ( wo instanceof Resource && resources.containsKey(wo.getHash())){
			resources.remove(wo.getHash());
		}
	}

	public static void main (String args[])
	{
		// Calls init directly on a new instance to open a 10 by 10 grid window.
		GridGUI w = new GridGUI();
		w.init(10, 10);

	}
	class MyFrame extends JFrame {
		static final long serialVersionUID = 0;

		JPanel map;
		JPanel stats;
		int worldwidth;
		int worldheight;
		int cellw;
		int cellh;

		protected Font defaultFont = new Font("Arial", Font.BOLD, 10);
		protected Font bigFont = new Font("Arial", Font.BOLD, 12);

		public MyFrame(int w, int h){
			super();
			setTitle("GridMoney 2008 (c) Example Lab");
			setSize(500,500);
			System.err.println("creating GridGUI with"+" w="+w+" height: "+h);


			worldwidth = w;
			worldheight = h;
			createGUI();
		}

		private void createGUI(){

			map = new JPanel(){
				protected void paintComponent(Graphics g){


					Rectangle bounds = getBounds();

					// Clear background
					g.setColor(Color.WHITE);
					g.fillRect(0,0, bounds.width, bounds.height);

					// Cell size is whole pixels from the panel's current size, so a 480-pixel
					// panel with 12 columns gives cellw 40; leftover pixels stay at the right and
					// bottom.
					cellw = (int)bounds.getWidth()/worldwidth;
					cellh = (int)bounds.getHeight()/worldheight;

					g.setColor(Color.black);
					g.drawRect(0,0, bounds.width-1, bounds.height-1);
					

					// Lines go every cellw pixels across the whole panel, so leftover width shows
					// as a partial column.
					for(double x=0; x<bounds.width; x=x+cellw)
						g.drawLine((int)x,0,(int)x,bounds.height-1);
					for(double y=0; y<bounds.height; y=y+cellh)
						g.drawLine(0,(int)y,bounds.width-1,(int)y);
					
					Collection<Tree> obs = trees.values();
		    	   	Iterator<Tree> ito = obs.iterator();
		    	   	while (ito.hasNext())
		    	   	{
		    	   		Tree tr = ito.next();
		    	   		drawTree(g,tr);
		    	   	}
		    	   	
		    	   	
		    	   	Collection<Resource> rs = resources.values();
		    	   	Iterator<Resource> itr = rs.iterator();
		    	   	while (itr.hasNext())
		    	   	{
		    	   		Resource res = itr.next();
		    	   		drawResource(g,res);
		    	   	}

		    	   	Collection<Food> fs = foods.values();
		    	   	Iterator<Food> itf = fs.iterator();
		    	   	while (itf.hasNext())
		    	   	{
		    	   		Food foo = itf.next();
		    	   		drawFood(g,foo);
		    	   	}

					Collection<AgentInfo> ags = agents.values();
					Iterator<AgentInfo> ita = ags.iterator();
					while (ita.hasNext()){
						AgentInfo ag = ita.next();
						drawAgent(g, ag);
					}


					// draw some stuff about the env
		    	   	g.setColor(Color.BLACK);
					// Time and season go in the top-right cell and the one below it; these are
					// grid coordinates, not pixels.
					drawString(g, worldwidth-1, 0, defaultFont, ""+simtime);
					drawString(g, worldwidth-1, 1, defaultFont, ""+season);



				}
			};

			JSplitPane globalPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,map,stats);
			globalPane.setDividerLocation(780);	   
			globalPane.setContinuousLayout(true);
			globalPane.setOneTouchExpandable(true);
			getContentPane().add(globalPane,BorderLayout.CENTER);

		}

		/**
		 * repaint only queues a paint on the Swing event thread, so paintComponent runs later and
		 * reads the maps as they are then.
		 */
		protected void refresh(){
			try {
				map.invalidate();
				map.repaint();
			}
			catch ( ConcurrentModificationException e){

			}

		}

		public void drawTree(Graphics g, Tree o){

			g.setColor(o.getColor());
			int x,y;
			x = o.getLocation().getX();
			y = o.getLocation().getY();
			// Inset 5 pixels per side, so a 40-pixel cell gives a 30-pixel disc; the type is then
			// written on top in white.
			g.fillOval(x*cellw + 5, y*cellh + 5, cellw - 10, cellh - 10);

			g.setColor(Color.WHITE);
			drawString(g,x,y,bigFont,""+o.getType());
		}

		public void drawObstacle(Graphics g, int x, int y){

			g.setColor(Color.darkGray);
			g.fillRect(x*cellw + 10, y*cellh + 10, cellw - 20, cellh - 20);

		}

		public void drawAgent(Graphics g, AgentInfo ag){
			int x = ag.getLocation().getX();
			int y = ag.getLocation().getY();
			g.setColor(ag.getColor());
			// Agents use a 2-pixel inset, so their disc is larger than any tree, resource or food
			// disc in the same cell.
			g.fillOval(x*cellw + 2, y*cellh + 2, cellw - 4, cellh - 4);
			g.setColor(Color.black);
			drawString(g, x, y, defaultFont, ag.getName());
		}

		public void drawResource(Graphics g, Resource r){
			g.setColor(r.getColor());
			int x,y;
			x = r.getLocation().getX();
			y = r.getLocation().getY();
			// dr comes from Resource.sinVal at the current simulation time, and the disc side is
			// dr times (cellw minus 40): with cellw 60 and dr 0.5 it is 10 pixels, and at cellw 40
			// or less it is zero or below.
			double dr = r.sinVal((int)simtime);
			int r1 = (int) Math.round(dr*cellw-40*dr);
			int r2 = (int) Math.round(dr*cellw-40*dr);
			g.fillOval(x*cellw + 20, y*cellh + 20, r1, r2);	
			g.setColor(Color.black);
			drawStringBottom(g, x, y,defaultFont, "food_"+r.getType());
		}
		
		public void drawFood(Graphics g, Food f){
			g.setColor(f.getColor());
			int x,y;
			x = f.getLocation().getX();
			y = f.getLocation().getY();
			g.fillOval(x*cellw + 10, y*cellh + 10, cellw - 20, cellh - 20);
			g.setColor(Color.black);
			drawStringBottom(g, x, y,defaultFont, "food_"+f.getType());
		}
		

		public void drawResource(Graphics g, int x, int y, Color c, String s){
			g.setColor(c);
			g.fillOval(x*cellw + 20, y*cellh + 20, cellw - 40, cellh - 40);
			g.setColor(Color.black);
			drawStringBottom(g, x, y,defaultFont, s);
		}


		public void drawString(Graphics g, int x, int y, Font f, String s){
			g.setFont(f);
			FontMetrics metrics = g.getFontMetrics();
			int width = metrics.stringWidth(s);
			int height = metrics.getHeight();
			// Centres the text horizontally in cell (x,y) and puts its baseline half a line height
			// below the cell's middle.
			g.drawString(s,x*cellw + (cellw/2 - width/2), y*cellh + (cellh/2 + height/2));
		}

		
		public void drawStringBottom(Graphics g, int x, int y, Font f, String s){
			g.setFont(f);
			FontMetrics metrics = g.getFontMetrics();
			int width = metrics.stringWidth(s);
			int height = metrics.getHeight();
			// Same centring as drawString, moved 12 pixels down so the label sits under the drawn
			// shape.
			g.drawString(s,x*cellw + (cellw/2 - width/2), y*cellh + (cellh/2 + height/2)+12);
		}
		
		
		public void drawEmpty(Graphics g, int x, int y){
			g.setColor(Color.white);
			// Fills inside the border, leaving the 1-pixel light gray outline drawn next.
			g.fillRect(x*cellw + 1, y*cellh + 1, cellw - 1, cellh - 1);
			g.setColor(Color.lightGray);
			g.drawRect(x*cellw, y*cellh, cellw, cellh);
		}
	}// end frame class
}
