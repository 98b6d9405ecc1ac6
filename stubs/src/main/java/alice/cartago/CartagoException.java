/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

public class CartagoException extends Exception {
	static final long serialVersionUID = 0L;

	public CartagoException(String msg) {
		super(msg);
	}
}
