package alice.cartago.examples.galvito;

import java.io.Serializable;

/**
 * A piece of trash lying at a point of the rooms.
 */
public class trash implements Serializable {

    static final long serialVersionUID = 0L;
    private location loc;

    public trash(location l) {
        loc = l;
    }

    public location getLocation() {
        return loc;
    }

    @Override
    public String toString() {
        return "trash(" + loc.getX() + "," + loc.getY() + ")";
    }
}
