/*
 * Turns a touch into a tile choice. Unless the local player is waiting it does nothing; otherwise
 * it casts a ray through the pointer's previous position and passes the nearest cell to
 * LocalGameRenderer.selectTile.
 */
package org.cyrevio.cubic4.render;

import app.picking.RayPicker;
import app.util.ObjectHandler;
import input.touch.TouchPointer;
import app.math.vector.Vec3;
import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.game2.Board;

class LocalTouchListener implements ObjectHandler<TouchPointer> {
    final LocalGameRenderer renderer;

    LocalTouchListener(LocalGameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void accept(TouchPointer p) {
        if(!GameController.isWaitingLocal())
            return;

        final Vec3 pick = RayPicker.pickRay(LocalGameRenderer.scene, p.previousX, p.previousY);
        LocalGameRenderer.selectTile(Board.findNearest(LocalGameRenderer.scene, pick));
    }
}
