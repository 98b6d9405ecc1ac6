/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

/** A signal as a sensor holds it: its name and values. */
public class Perception {
	final String name;
	final Object[] values;

	Perception(String name, Object[] values) {
		this.name = name;
		this.values = values;
	}

	public Object getContent(int i) {
		return values[i];
	}

	public double doubleContent(int i) {
		return ((Number) values[i]).doubleValue();
	}
}
