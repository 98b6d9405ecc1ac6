package alice.cartago.examples.galvito;

import java.util.HashMap;
import java.util.LinkedHashMap;

//class where to collect data about the agent
public class agentInfo {
    
    private String name;
    private location loc;
    /**
     * pickedTrashes is keyed by time, so two picks with the same time count as one.
     */
    private HashMap pickedTrashes; //long float, trash
    private LinkedHashMap effectiveness; //mainting ordering on key values. , Time_WHEN, effectiveness
    
    //CTOR
    public agentInfo(){
        this.loc = new location(0.5,0.5); //center of the room]
        this.pickedTrashes = new HashMap(); //Time_WHEN, Obj_Trash
        this.effectiveness = new LinkedHashMap(); //Time_WHEN, effectiveness
    }
    
    public agentInfo(String name){
        this.name = name;
        this.loc = new location(0.5,0.5); //center of the room]
        this.pickedTrashes = new HashMap(); //Time_WHEN, Obj_Trash
        this.effectiveness = new LinkedHashMap(); //Time_WHEN, effectiveness
    }
    
    public void setLocation(location l){
        this.loc = l;
    }
    
    public location getLocation(){
        return loc;
    }
    
    public String getName(){
        return this.name;
    }
    
    public int getPickedTrashes(){
        return this.pickedTrashes.size();
    }
    
    public void incPickedTrashes(long time, trash obj){
        // A second pick with an existing time replaces the earlier entry.
        this.pickedTrashes.put(time,obj);
    }
    
    public void storeEffectiveness(long st,long totTr){
        
        // For example, 3 picked with totTr 12 gives 0.25; totTr 0 yields Infinity, or NaN when
        // nothing is picked.
        double eff = (double) this.pickedTrashes.size() / totTr;
        // A repeated st overwrites the value but keeps its first insertion position.
        this.effectiveness.put(st, eff);
    }
    
    /**
     * Returns the live map, not a copy.
     */
    public LinkedHashMap getEffectiveness(){
        return this.effectiveness;
    }
}
