/*
 * Wraps an entity as a list node with parent and neighbour links and its own world matrix, and
 * decides once at construction whether it can be drawn.
 */
package app.scene2;

import app.entity.Entity;
import math.Matrix4;
import app.mesh.Mesh;

public class SceneNode {
    public int index;
    public SceneNode parent, next, previous;
    public final Entity entity;
    public final Matrix4 worldMatrix;
    public final boolean hasDrawable;
    public final Mesh drawable;

    public SceneNode(int index, Entity entity, SceneNode parent){
        this.index = index;
        this.parent = parent;
        this.entity = entity;
        this.worldMatrix = new Matrix4();
        // instanceof is false for null, so sentinel nodes built with a null entity get hasDrawable
        // false and drawable null.
        this.hasDrawable = entity instanceof Mesh;
        this.drawable = this.hasDrawable? (Mesh) entity : null;
    }
}
