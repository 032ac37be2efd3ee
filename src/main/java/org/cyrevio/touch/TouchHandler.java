/*
 * Follows up to maxPointers fingers from Android MotionEvents in a fixed array of TouchPointer
 * slots, matching slots to fingers by pointer id. Each position is flipped vertically against
 * Assets.display.height and converted with screenToNdc before it is stored. activeCount counts
 * pressed slots and limits new presses, so events must arrive in their normal order for it to stay
 * in step.
 */
package org.cyrevio.touch;

import graphics.Assets;
import app.math.vector.Vec2;

import android.view.MotionEvent;

public class TouchHandler {

    /**
     * volatile covers only the array reference; slot fields written here are not made visible to
     * other threads by it.
     */
    public volatile TouchPointer[] pointers;

    /**
     * lastX, lastY and pointerId hold values from the latest event only and are set before each
     * use.
     */
    private float lastX;
    private float lastY;
    private int pointerId;
    private final int maxPointers;
    private int activeCount = 0;


    /**
     * The count is clamped to 1 through 10, so 0 gives 1 slot and 15 gives 10.
     */
    public TouchHandler(int maxPointers) {

        if (maxPointers < 1) {
            maxPointers = 1;
        } else if (maxPointers > 10) {
            maxPointers = 10;
        }
        this.maxPointers = maxPointers;
        this.pointers = new TouchPointer[maxPointers];

        for (int i = 0; i < this.pointers.length; i++) {
            this.pointers[i] = new TouchPointer(this);
        }
    }


    public void handleTouchEvent(MotionEvent event) {

        final int actionMasked = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        switch (actionMasked) {

            case MotionEvent.ACTION_DOWN:

                // A down event starts a new gesture with a single pointer, so slot 0 takes it and
                // getX without an index reads that pointer.
                this.pointerId = event.getPointerId(actionIndex);
                this.lastX = event.getX();
                // Y is flipped so it grows upward; for example, with a height of 1920, a touch at
                // y 100 becomes 1820.
                this.lastY = Assets.display.height - event.getY();

                this.pointers[0].press(this.pointerId, Assets.display.screenToNdc(this.lastX, this.lastY));
                this.activeCount = 1;

                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // Only add a new pointer if we haven't reached the maximum
                if (this.activeCount < this.maxPointers) {
                    this.pointerId = event.getPointerId(actionIndex);
                    this.lastX = event.getX(actionIndex);
                    this.lastY = Assets.display.height - event.getY(actionIndex);

                    // The first free slot takes the finger, since an earlier finger may have lifted.
                    for (final TouchPointer pointer : this.pointers) {
                        if (!pointer.active) {
                            pointer.press(this.pointerId, Assets.display.screenToNdc(this.lastX, this.lastY));
                            break;
                        }
                    }
                    this.activeCount++;
                }

                break;

            // A move event carries every pointer; each is matched to the active slot with its id.
            case MotionEvent.ACTION_MOVE:

                float x, y;
                final int pointerCount = event.getPointerCount();

                // Moves for untracked ids find no slot and are dropped.
                for (int i = 0; i < pointerCount; i++) {
                    this.pointerId = event.getPointerId(i);
                    x = event.getX(i);
                    y = Assets.display.height - event.getY(i);
                    final Vec2 vec2 = Assets.display.screenToNdc(x, y);
                    for (final TouchPointer pointer : this.pointers) {
                        if (pointer.active && pointer.pointerId == this.pointerId) {
                            pointer.position.set(vec2.x, vec2.y);
                            break;
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:

                this.pointerId = event.getPointerId(actionIndex);

                // Remove the pointer
                for (final TouchPointer pointer : this.pointers) {
                    // Lifting an untracked finger matches nothing, so activeCount is not
                    // decremented.
                    if (pointer.active && pointer.pointerId == this.pointerId) {
                        pointer.release();
                        this.activeCount--;
                        break;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Reset all screen pointers
                for (final TouchPointer pointer : this.pointers) {
                    pointer.release();
                }
                this.activeCount = 0;

                break;

        }

    }

}
