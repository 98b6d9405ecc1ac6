package alice.cartago.examples.galvito;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.OUTPORT;

/**
 * The console, with an outport to the GUI (use for debug).
 */
@ARTIFACT_MANUAL(
        outports = {@OUTPORT(name = "link")}
)
public class roomsConsole extends console {
}
