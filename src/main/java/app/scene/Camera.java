/*
 * Extends SceneNode with inverse, a final field set once to the inherited transform object, so
 * changes made through either name reach the same matrix as long as transform is not reassigned.
 */
package app.scene;

import math.Matrix4;

/**
 * The camera's own matrix is its world transform; transform (also named inverse) holds the view
 * matrix, its inverse.
 */
public class Camera extends SceneNode {
    public final Matrix4 inverse = transform;
}
