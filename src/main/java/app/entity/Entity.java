/*
 * Makes every entity a 4x4 matrix, so the entity is its own transform.
 */
package app.entity;

import math.Matrix4;

/**
 * A transform that can be placed in a scene; node links back to the scene node that holds it.
 */
public class Entity extends Matrix4 {
    /**
     * Not set here; it holds null until assigned.
     */
    public app.scene2.SceneNode node;
}
