/*
 * Represents a triangle of exactly three vertices, with helpers to compute a flat normal, flip the
 * winding and make a deep copy.
 */
package app.mesh;

import math.Vertex;
import app.math.vector.Vec3;

public class Face {
    public static final short[] TRIANGLE_INDICES = {0, 1, 2};
    public Vertex[] vertices;

    public Face(Vertex[] vertices) {
        if (vertices.length != 3) {
            throw new IllegalArgumentException("Faces need to have exactly three vertices!");
        }
        this.vertices = vertices;
    }

    /**
     * Takes both edges from vertex 1 and crosses side2 with side1. All three vertices receive the
     * same normal object, so changing one vertex's normal changes all three.
     */
    public void calculateNormals() {
        Vec3 corner = this.vertices[1].position;
        Vec3 side1 = new Vec3(this.vertices[0].position.x - corner.x, this.vertices[0].position.y - corner.y, this.vertices[0].position.z - corner.z);
        Vec3 side2 = new Vec3(this.vertices[2].position.x - corner.x, this.vertices[2].position.y - corner.y, this.vertices[2].position.z - corner.z);
        Vec3 normal = new Vec3();
        normal.cross(side2, side1).normalize();
        for (int i = 0; i < this.vertices.length; i++) {
            this.vertices[i].normal = normal;
        }
    }

    /**
     * Swapping vertices 0 and 2 reverses the winding order, while vertex 1 stays in place.
     */
    public void reverse() {
        Vertex tmp = this.vertices[0];
        this.vertices[0] = this.vertices[2];
        this.vertices[2] = tmp;
    }

    public Face copy() {
        return new Face(new Vertex[]{this.vertices[0].copy(), this.vertices[1].copy(), this.vertices[2].copy()});
    }

    @Override
    public Object clone() {
        return copy();
    }
}
