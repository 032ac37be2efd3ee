/*
 * Gives a matrix-backed entity vector names for its axes and a list of attached objects. The named
 * fields are the inherited column views themselves, so reading or writing right, direction,
 * forward or position reads or writes the entity's matrix directly. updateOrientation and
 * applyCamera act on that same matrix.
 */
package app.core;

import app.entity.Entity;
import app.math.vector.MatrixColumn;
import app.scene.Camera;

/**
 * An entity with named views of its axes: right is column 0, direction (forward) column 2 and
 * position the translation in column 3; updateOrientation derives column 1, the up axis.
 */
public class Spatial extends Entity {
    /**
     * These are the same objects as the inherited columns, not copies. forward and direction are
     * two names for one column view, so a change through either shows in both.
     */
    public final MatrixColumn right = column0;
    public final MatrixColumn direction = column2;
    public final MatrixColumn forward = column2;
    public final MatrixColumn position = column3;
    /**
     * Built during field initialization with this spatial as owner, so it exists before any
     * subclass constructor body runs.
     */
    public final SpatialListeners listeners = new SpatialListeners(this);

    /**
     * Recomputes up from direction and right.
     */
    public void updateOrientation() {
        updateAxes();
    }

    /**
     * Takes over the camera's rotation and keeps this position, so the spatial faces the camera.
     */
    public void applyCamera(Camera camera) {
        copyRotation(camera);
    }
}
