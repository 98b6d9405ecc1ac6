/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

/** The values handed to an artifact's init operation. */
public class ArtifactConfig {
	final Object[] values;

	public ArtifactConfig(Object... values) {
		this.values = values;
	}
}
