/*
 * Turns drags of the first touch pointer into a decaying per-axis motion value. onDrag records the
 * latest movement delta, snaps nearly straight drags to one axis and caps each magnitude, and
 * onRelease damps it. Callers then poll step together with getX and getY, and the value shrinks by
 * a growing amount on each step. Taps are passed to an optional listener.
 */
package org.cyrevio.cubic4.touch;

import app.util.ObjectHandler;
import input.touch.NullTouchHandler;
import input.touch.TouchManager;
import input.touch.TouchPointer;

/**
 * Delays motion but still reacts
 * quickly while starting to drag.
 */
public class InterpolatedMotion extends NullTouchHandler {
    private float threshold = 0.0001f;
    private float xPosition;
    private float yPosition;
    private float xStep = 1;
    private float yStep;
    private float yDirection;
    private int xDirection;
    private int stepCount;
    private boolean started;
    private ObjectHandler listener;

    @Override
    public void onPress(TouchPointer button) {
        started = true;
    }

    public void setListener(ObjectHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onDrag(TouchPointer pointer) {
        // Reads pointer 0 directly, not the argument, so only the first finger drives motion.
        xPosition = TouchManager.pointers[0].x - TouchManager.pointers[0].previousX;
        yPosition = TouchManager.pointers[0].y - TouchManager.pointers[0].previousY;
        xDirection = xPosition < 0 ? -1 : +1;
        yDirection = yPosition < 0 ? -1 : +1;
        xPosition = Math.abs(xPosition);
        yPosition = Math.abs(yPosition);
        final float ratio = xPosition / yPosition;
        // Axis lock: a drag more than three times wider than tall drops y, and one under a third
        // drops x. A purely horizontal drag divides by zero, giving Infinity, so y is dropped.
        if (ratio > 3) {
            yPosition = 0;
        } else if (ratio < 0.33) {
            xPosition = 0;
        }
        xPosition = Math.min(0.5f, xPosition);
        yPosition = Math.min(0.5f, yPosition);
        // Equals threshold to the power (1 - p): with p at 0 the step is 0.0001, and at the 0.5
        // cap it is 0.01, so faster drags decay faster.
        xStep = threshold * (float) (1 / Math.pow(threshold, xPosition));
        yStep = threshold * (float) (1 / Math.pow(threshold, yPosition));
    }

    @Override
    public void onRelease(TouchPointer button) {
        xPosition *= 0.75f;
        yPosition *= 0.75f;
        // Resetting the counter restarts the decay from a zero decrement.
        stepCount = 0;
        started = false;
    }

    @Override
    public void onTap(TouchPointer button) {
        if (listener != null) {
            listener.accept(button);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void step() {
        // Both axes use the same count, which is incremented only in the y line. The amount
        // removed therefore rises linearly: with xStep 0.01, successive calls subtract 0, 0.01,
        // 0.02, and so on, until the value is clamped at zero.
        xPosition = Math.max(0, xPosition - xStep * stepCount);
        yPosition = Math.max(0, yPosition - yStep * stepCount++);
    }

    public float getX() {
        return xPosition * xDirection;
    }

    public float getY() {
        return yPosition * yDirection;
    }
}
