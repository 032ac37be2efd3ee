/*
 * Seat that passes name, id and colour straight through, adding nothing.
 */
package org.cyrevio.cubic4.game2;

import app.math.vector.Vec4;

public class NamedSeat extends Seat {

    public NamedSeat(String name, long id, Vec4 color) {
        super(name, id, color);
    }
}
