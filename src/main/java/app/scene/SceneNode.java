/*
 * Spatial node that adds its own 4x4 transform matrix, created with the node.
 */
package app.scene;

import app.core.Spatial;
import math.Matrix4;

public class SceneNode extends Spatial {
    public final Matrix4 transform = new Matrix4();
}
