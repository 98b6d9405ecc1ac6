/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.io.Serializable;

/** A name with values. */
public class Tuple implements Serializable {
	static final long serialVersionUID = 0L;
	final String name;
	final Object[] values;

	public Tuple(String name, Object... values) {
		this.name = name;
		this.values = values;
	}

	public String getLabel() {
		return name;
	}
}
