/*
 * Serializable holder for the list of trash objects seen, which can be replaced through the setter
 * and printed by toString.
 */
package alice.cartago.examples.galvito;

import java.io.Serializable;
import java.util.ArrayList;

public class Vision implements Serializable {
 
    
    ArrayList<trash> trashes;
    
    public Vision(){
        trashes = new ArrayList<trash>();
    }
    
    public void setTrashes(ArrayList<trash> trash){
        // Keeps the caller's list itself, not a copy.
        trashes = trash;
    }
    
    public ArrayList<trash> getTrashes(){
        return trashes;
    }
    
    public String toString(){

        String ret = "Vision: ";
        
        // Each element is followed by " , ", so two items a and b give "Vision: a , b , ".
        for (int i=0; i<trashes.size(); i++){
            ret += trashes.get(i) + " , ";
        }
        
        return ret;
    }

    static final long serialVersionUID = 0;


    
}
