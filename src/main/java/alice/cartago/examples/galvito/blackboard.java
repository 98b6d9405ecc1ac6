/*
 * Artifact holding a map from note names to locations. post adds or replaces an entry and signals
 * newNote, read signals the whole map, removePost deletes an entry by name, and noteAvailable is
 * true while the map has entries. init must run first, since it creates the map.
 */
package alice.cartago.examples.galvito;

import alice.cartago.Artifact;
import alice.cartago.GUARD;
import alice.cartago.OPERATION;

import java.util.HashMap;

public class blackboard extends Artifact{
    
    private String name;
    private HashMap<String, location> notes;
    
    public blackboard() {
    }
    
    public blackboard(String n){
        name = n;
    }
    
    @OPERATION
    void init(String artname){
        name = artname;
        
        notes = new HashMap<String, location>();
    }
    
    @OPERATION
    void post(String name, location loc){
        // An existing name keeps only the newest location.
        notes.put(name,loc);
        
        log(name +"now has the note:" + name + "at loc:" + loc);
        signal("newNote");
    }
    
    
    @OPERATION
    void read(){
        // Signals the map object itself, not a listing of its entries.
        signal("note",notes);
    }
    
    @GUARD
    boolean noteAvailable(){
        if (notes.size() > 0){
            return true;
        }
        return false;
    }
    
    @OPERATION
    void removePost(String note){
        notes.remove(note);
    }
    
    @OPERATION
    void getInfo(){
        String info = "Artifact name :" + name + "\n system id: " + getId();
        signal("artifactInfo",info);
    }
}
