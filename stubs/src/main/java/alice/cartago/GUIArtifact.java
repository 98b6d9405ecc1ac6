/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;

/** An artifact with a window. */
public class GUIArtifact extends Artifact {

	/** Runs the operation opName, if the artifact has one, when the window is closing. */
	protected void registerSource(Window source, String event, final String opName) {
		if (!event.equals("windowClosing"))
			return;
		source.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				Method m = find(OPERATION.class, opName, new Object[0]);
				if (m != null)
					enqueue(m, new Object[0], null, 0);
			}
		});
	}
}
