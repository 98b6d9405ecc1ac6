/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LINK {
}
