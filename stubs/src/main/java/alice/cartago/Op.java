/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

/** An operation name with its argument values. */
public class Op {
	final String name;
	final Object[] values;

	public Op(String name, Object... values) {
		this.name = name;
		this.values = values;
	}

	@Override
	public String toString() {
		return name + java.util.Arrays.toString(values);
	}
}
