/*
 * Turns a touch into a tile choice. Unless CampaignManager reports the local player waiting it
 * does nothing; otherwise it casts a ray through the pointer's previous position and passes the
 * nearest cell to RemoteGameRenderer.selectTile.
 */
package org.cyrevio.cubic4.render;

import app.picking.RayPicker;
import app.util.ObjectHandler;
import input.touch.TouchPointer;
import app.math.vector.Vec3;
import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.game2.Board;

class RemoteTouchListener implements ObjectHandler<TouchPointer> {
    final RemoteGameRenderer renderer;
    RemoteTouchListener(RemoteGameRenderer renderer) {
        this.renderer = renderer;
    }
    @Override
    public void accept(TouchPointer p) {
        if(!CampaignManager.isWaitingLocal())
            return;

        final Vec3 pick = RayPicker.pickRay(RemoteGameRenderer.scene, p.previousX, p.previousY);
        RemoteGameRenderer.selectTile(Board.findNearest(RemoteGameRenderer.scene, pick));
    }
}
