/*
 * Pairs the merged vertex array with its index list, as returned by optimizeFaces.
 */
package app.mesh;

import math.Vertex;

public class MeshArrays {
    public final short[] indices;
    public final Vertex[] vertices;

    MeshArrays(Vertex[] vertices, short[] indices) {
        this.vertices = vertices;
        this.indices = indices;
    }
}
