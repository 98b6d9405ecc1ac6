package alice.cartago.examples.galvito;

import java.io.Serializable;

/**
 * A point of the unit square; (0.5,0.5) is the centre.
 */
public class location implements Serializable {

    static final long serialVersionUID = 0L;
    // goTo's last step lands on myloc + dx, which can miss the target in the last bits
    static final double TOLERANCE = 1e-6;

    public double x;
    public double y;

    public location(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    // straight-line distance
    public double getDistance(location other) {
        return Math.hypot(x - other.x, y - other.y);
    }

    public boolean isEqual(location other) {
        return getDistance(other) <= TOLERANCE;
    }

    public int signalling() {
        return Double.hashCode(x + y);
    }

    @Override
    public String toString() {
        return "Location(" + x + "," + y + ")";
    }
}
