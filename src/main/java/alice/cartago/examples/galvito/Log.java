/*
 * Keeps a list of note strings for one named log placed at a location. init creates the list and
 * seeds it with a placeholder note. putNote appends notes and removeNote drops them. readLastNote
 * and readNotes report the newest note as a signal, and the noteAvailable guard checks that the
 * list is not empty. init must run before any other operation that touches notes, because the list
 * does not exist until then.
 */
package alice.cartago.examples.galvito;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.GUARD;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;

import java.util.LinkedList;

@ARTIFACT_MANUAL
public class Log extends Artifact {

    private String name;
    private location loc;
    private LinkedList<String> notes;

    @OBSPROPERTY
    int lastnote;

    public Log() {
        
    }
    
    /**
     * Sets only the name and location; notes stays null until init runs.
     */
    public Log(String n, location l){
        name = n;
        loc = l;
    }
    
    public Log(String n, double x, double y){
        name = n;
        loc = new location(x,y);
    }
    
    @OPERATION
    void init(String n, location l){
        name = n;
        loc = l; 
        
        // The seeded "000000" parses to 0, so a reader sees 0 until a real note is put.
        notes = new LinkedList<String>();
        // add a fake inizialization note , this is helpfull
        //in checking the existence of a previous knowledge
        notes.add("000000");
        
    }
    
    @OPERATION
    void putNote(Object timestamp){
        //this artifact keeps a LIST of notes, after mantains
        // only the last recent note (last update) as a PROPERTY
        
        notes.addLast(String.valueOf(timestamp));
        // The timestamp's string form must be a decimal integer, because the Integer constructor
        // throws NumberFormatException otherwise; for example, 1500L gives "1500" and then 1500.
        lastnote = new Integer(String.valueOf(timestamp) );
        
        log(name + " UPDATED his PROPERTY - now has the note: " + lastnote);
    }   
    
    @OPERATION
    void readLastNote(){
        //read only the last note instead of the whole list
        
        if (notes.size() > 0) {
            // The newest entry is parsed again from its stored string; with only the seed note
            // present this yields 0.
            Integer lastN = new Integer(notes.getLast());
            
            log("try to read in: " + name + " where lastnote is:" + lastN);
            
            
            signal("last_note" , lastN);
        }
        else
        {
            signal("noteNOTavailable");
        }
    }
    
    @OPERATION
    void readNotes(String timestamp){
        log("try to read: in ch" + name);
        if ( notes.getLast() != null)
        {
            signal("noteavailable", notes.getLast());
        }
        else
        {
            signal("noteNOTavailable");
        }
    }
    
    @GUARD
    boolean noteAvailable(){
        // Holds only while the list has at least one entry, which the seed note from init
        // provides.
        if (notes.size() > 0){
            return true;
        }
        return false;
    }
    
    @OPERATION
    void removeNote(String agname){
        log("REMOVE on "+ name + " - with" + notes.size() + "notes");
        
        // Removes the first note equal to the given string; if there is none, the list stays
        // unchanged.
        notes.remove(agname);
        
        log("now "+ name + " has " + notes.size() + "notes");
    }
    


    @OPERATION
    void getInfo(){
        String info = "Artifact name :" + name + "\n" +loc + "\n system id: " + getId();
        signal("artifactInfo",info);
    }
   
    
}
