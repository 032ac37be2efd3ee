package app.mesh;

import math.Vertex;

/**
 * Each index points into vertices; only app.mesh can construct this.
 */
public class MeshArrays {
    public final short[] indices;
    public final Vertex[] vertices;

    MeshArrays(Vertex[] vertices2, short[] indices2) {
        this.vertices = vertices2;
        this.indices = indices2;
    }
}
