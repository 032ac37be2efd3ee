/*
 * Draws the board for BoardRenderer each frame. It sorts the owner's tiles farthest-first from the
 * camera position and rebuilds the view-projection matrix. Overlay meshes draw with depth testing,
 * then the sorted tiles draw without it, so later, nearer tiles paint over farther ones.
 */
package org.cyrevio.cubic4.render;

import android.opengl.GLES20;

import java.util.Collections;

import app.mesh.Mesh;
import math.Matrix4;
import app.math.vector.Vec3;
import org.cyrevio.rendering.gl.SceneRenderer;

class BoardScenePass extends SceneRenderer {
    final BoardRenderer owner;

    BoardScenePass(BoardRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void renderScene() {
        Vec3 camera3 = camera.column3.toVec3();
        Collections.sort(owner.sortedTiles, new DepthComparator(this, camera3));

        // camera.inverse must be refreshed before it feeds the product stored in viewProjection.
        Matrix4.invert(camera, camera.inverse);
        Matrix4.multiply(projectionMatrix, camera.inverse, viewProjection);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        for (Mesh m : owner.overlayTiles) {
            Matrix4.multiply(viewProjection, m, resultMatrix);
            drawNode(m);
        }
        // Depth testing is off from here, so the sort order alone decides which tile covers which.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        for (Mesh m : owner.sortedTiles) {
            m.applyCamera(camera);
            Matrix4.multiply(viewProjection, m, resultMatrix);
            drawNode(m);
        }

    }
}
