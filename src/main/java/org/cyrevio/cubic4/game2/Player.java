/*
 * Final name, id, kind and colour shared by every participant type.
 */
package org.cyrevio.cubic4.game2;

import app.math.vector.Vec4;

public abstract class Player {
    public final String name;
    public final long id;
    public final int kind;
    public final Vec4 colour;
    public final int argb;

    public Player(String name, long id, int kind, Vec4 colour) {
        this.name = name;
        this.id = id;
        this.kind = kind;
        this.colour = colour;
        // Packs w, x, y, z in 0..1 as alpha, red, green, blue bytes; e.g. w .5, x 1, y 1, z 0
        // gives 0x7FFFFF00.
        this.argb = (int) (this.colour.w * 255) << 24 | (int) (this.colour.x * 255) << 16 | (int) (this.colour.y * 255) << 8 | (int) (this.colour.z * 255);
    }

    public boolean isComputer() {
        return false;
    }
}
