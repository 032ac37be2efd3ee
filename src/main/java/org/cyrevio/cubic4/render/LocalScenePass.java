/*
 * Draws LocalGameRenderer's scene each frame. opaqueTiles are sorted farthest-first from the
 * camera, and the view-projection matrix is rebuilt from the inverted camera. Overlay meshes draw
 * with depth testing on and the sorted tiles with it off, so nearer tiles drawn later cover
 * farther ones.
 */
package org.cyrevio.cubic4.render;

import android.opengl.GLES20;

import java.util.Collections;

import app.mesh.Mesh;
import math.Matrix4;
import app.math.vector.Vec3;
import org.cyrevio.rendering.gl.SceneRenderer;

class LocalScenePass extends SceneRenderer {
    final LocalGameRenderer owner;

    LocalScenePass(LocalGameRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void renderScene() {
        Vec3 camera3 = camera.column3.toVec3();
        Collections.sort(owner.opaqueTiles, new LocalDepthComparator(this, camera3));

        // camera.inverse must be refreshed before it feeds the product stored in viewProjection.
        Matrix4.invert(camera, camera.inverse);
        Matrix4.multiply(projectionMatrix, camera.inverse, viewProjection);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        for (Mesh m : owner.overlayTiles) {
            Matrix4.multiply(viewProjection, m, resultMatrix);
            drawNode(m);
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        for (Mesh m : owner.opaqueTiles) {
            // applyCamera runs before the product, so resultMatrix uses the mesh as that call left
            // it.
            m.applyCamera(camera);
            Matrix4.multiply(viewProjection, m, resultMatrix);
            drawNode(m);
        }

    }
}
