/*
 * Artifact whose operations pass a message to the artifact log or to standard error.
 */
package alice.cartago.examples.galvito;

import alice.cartago.Artifact;
import alice.cartago.OPERATION;

public class console extends Artifact{
  
    @OPERATION
    void out(String msg){
        log(msg);
    }
 
    @OPERATION
    void err(String msg){
        System.err.println(msg);
    }
}
