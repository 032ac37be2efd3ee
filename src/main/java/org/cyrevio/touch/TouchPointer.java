/*
 * One touch slot: press stores the id and the given Vec2 uncopied and sets active, while release
 * clears only active. position stays null until the first press.
 */
package org.cyrevio.touch;

import app.math.vector.Vec2;

public class TouchPointer {

    public int pointerId;
    public boolean active;
    public Vec2 position;
    final TouchHandler handler;

    public TouchPointer(TouchHandler handler) {
        this.handler = handler;

    }

    public void release() {
        this.active = false;

    }

    public void press(int pointerId, Vec2 position) {
        this.pointerId = pointerId;
        this.active = true;
        this.position = position;
    }



}
