/*
 * Keeps an ordered list of objects attached to one spatial; registering a point also moves the
 * owner there.
 */
package app.core;

import app.math.vector.Vec3;
import app.util.LinkedObjectList;

/**
 * Objects attached to a spatial. A registered point places the spatial at its coordinates.
 */
public class SpatialListeners extends LinkedObjectList<Object> {
    private final Spatial owner;

    public SpatialListeners(Spatial owner) {
        this.owner = owner;
    }

    public void register(Object listener) {
        add(listener);
        if (listener instanceof Vec3) {
            Vec3 v = (Vec3) listener;
            // The coordinates are copied into the owner's matrix once, so later changes to the
            // registered Vec3 do not move the spatial. The point is added to the list first either
            // way.
            owner.position.set(v.x, v.y, v.z);
        }
    }
}
