/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago.jason;

import alice.cartago.CartagoException;
import alice.cartago.CartagoService;
import jason.asSemantics.DefaultInternalAction;

import java.util.HashMap;
import java.util.Map;

/** A Jason internal action that works in the default workspace as the agent running it. */
public class CartagoAction extends DefaultInternalAction {
	private static final Map<String, AgentContext> contexts = new HashMap<String, AgentContext>();

	/** The agent's context, made on first use by joining the default workspace as that agent. */
	protected AgentContext getContext(String agentName) throws CartagoException {
		synchronized (contexts) {
			AgentContext c = contexts.get(agentName);
			if (c == null) {
				c = new AgentContext(CartagoService.joinDefaultWorkspace(agentName));
				contexts.put(agentName, c);
			}
			return c;
		}
	}
}
