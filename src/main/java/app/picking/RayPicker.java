/*
 * Turns a screen point in normalized device coordinates into a world-space direction for picking.
 * pickRay places two points at the same x and y but opposite depths. It runs each through
 * transformPoint, which inverts the renderer's projection and combines the result with the camera.
 * It then subtracts the two points. projectPoint does the matrix multiply and perspective divide
 * for a single point.
 */
package app.picking;

import math.Matrix4;
import app.math.vector.Vec3;
import app.scene.Camera;
import app.scene2.SceneRenderer;

public class RayPicker {

    /**
     * Unprojects point in place through the inverse of projection combined with camera, so the
     * caller's vector is changed and also returned.
     */
    private static Vec3 transformPoint(
        Vec3 point, Camera camera, Matrix4 projection
    ) {
        // Both matrices are new on every call, so no state is shared between calls, and the
        // projection is inverted again each time.
        Matrix4 inverseProjection = new Matrix4();
        Matrix4 unprojection = new Matrix4();

        Matrix4.invert(projection, inverseProjection);
        Matrix4.multiply(camera, inverseProjection, unprojection);
        return projectPoint(unprojection, point);
    }

    public static Vec3 projectPoint(Matrix4 m, Vec3 result) {
        // The coordinates are copied first because result is both input and output; without the
        // copy, y and z would be computed from an already overwritten x.
        float x = result.x, y = result.y, z = result.z;
        // Elements 3, 7, 11 and 15 form the w row, and each output is scaled by 1/w; for example,
        // a w sum of 2 halves x, y and z.
        float coefficient = 1.0f / (
                (m.matrix[3] * x) + (m.matrix[7] * y) + (m.matrix[11] * z) +
                        m.matrix[15]);
        result.x = coefficient * (
                (m.matrix[0] * x) + (m.matrix[4] * y) + (m.matrix[8] * z) +
                        m.matrix[12]);
        result.y = coefficient * (
                (m.matrix[1] * x) + (m.matrix[5] * y) + (m.matrix[9] * z) +
                        m.matrix[13]);
        result.z = coefficient * (
                (m.matrix[2] * x) + (m.matrix[6] * y) + (m.matrix[10] * z) +
                        m.matrix[14]);
        return result;
    }

    public static Vec3 pickRay(SceneRenderer renderer, float x, float y) {
        Vec3 origin = new Vec3();
        origin.x = x;
        origin.y = y;
        // The two points differ only in depth, so after unprojection the line between them passes
        // through the picked x and y.
        origin.z = 1;
        Vec3 target = origin.copy();
        target.z = -1;
        transformPoint(origin, renderer.camera, renderer.projectionMatrix);
        transformPoint(target, renderer.camera, renderer.projectionMatrix);
        // Returns origin minus target, a direction from the unprojected z = -1 point toward the z
        // = 1 point.
        return origin.subtract(target);
    }

}
