/*
 * Holds geometry before upload, either as a list of triangle faces (indexed) or as a flat vertex
 * array. An attribute map records which optional attributes exist. Bounds, radius and flat normals
 * are computed from whichever form is set, and build hands the data to MeshBuilder to create a
 * MeshPart.
 */
package app.mesh;

import app.shader.AttributeUsage;
import math.Vertex;
import app.math.vector.Vec3;

import java.util.ArrayList;
import java.util.Iterator;

public class MeshData {
    public final AttributeMap attributes;
    /**
     * A raw list of Face objects. It is null when the data is unindexed, just as vertices is null
     * when the data is indexed.
     */
    public final ArrayList faces;
    public final boolean indexed;
    private boolean normalsCalculated;
    public final Vertex[] vertices;

    public MeshData(ArrayList faces) {
        this.attributes = new AttributeMap();
        this.faces = faces;
        this.vertices = null;
        this.indexed = true;
    }

    /**
     * A null index array gives unindexed data with one new Vertex per position. Otherwise each
     * index triple makes a Face with fresh Vertex objects, so a position used by two triangles
     * becomes two separate vertices. An index array whose length is not divisible by three throws
     * ArrayIndexOutOfBoundsException.
     */
    @SuppressWarnings("unchecked")
    public MeshData(Vec3[] vertices, short[] indices) {
        this.attributes = new AttributeMap();
        this.indexed = indices != null;
        if (indices == null) {
            this.faces = null;
            this.vertices = new Vertex[vertices.length];
            int position = 0;
            for (Vec3 pos : vertices) {
                this.vertices[position++] = new Vertex(pos);
            }
            return;
        }
        this.vertices = null;
        this.faces = new ArrayList(indices.length / 3);
        for (int i = 0; i < indices.length; i += 3) {
            Vertex[] faceVertices = {new Vertex(vertices[indices[i]]), new Vertex(vertices[indices[i + 1]]), new Vertex(vertices[indices[i + 2]])};
            this.faces.add(new Face(faceVertices));
        }
    }

    /**
     * On each axis, a coordinate can lower min or raise max. Both start from new Vec3() rather
     * than from the first vertex.
     */
    private void expandBounds(Vec3 min, Vec3 max, Vertex vert) {
        if (vert.position.x < min.x) {
            min.x = vert.position.x;
        } else if (vert.position.x > max.x) {
            max.x = vert.position.x;
        }
        if (vert.position.y < min.y) {
            min.y = vert.position.y;
        } else if (vert.position.y > max.y) {
            max.y = vert.position.y;
        }
        if (vert.position.z < min.z) {
            min.z = vert.position.z;
        } else if (vert.position.z > max.z) {
            max.z = vert.position.z;
        }
    }

    public MeshPart build(boolean optimizeVertices) {
        return MeshBuilder.buildMesh(this, optimizeVertices);
    }

    public boolean isNormalsCalculated() {
        return this.normalsCalculated;
    }

    public boolean hasUvs() {
        return this.attributes.containsKey(AttributeUsage.uv);
    }

    public boolean hasNormals() {
        return this.attributes.containsKey(AttributeUsage.normal);
    }

    public boolean hasColors() {
        return this.attributes.containsKey(AttributeUsage.color);
    }

    public boolean hasCustom() {
        return this.attributes.containsKey(AttributeUsage.custom);
    }

    public Vec3[] getBounds() {
        Vec3 min = new Vec3();
        Vec3 max = new Vec3();
        if (this.indexed) {
            Iterator it = this.faces.iterator();
            while (it.hasNext()) {
                for (Vertex vert : ((Face) it.next()).vertices) {
                    expandBounds(min, max, vert);
                }
            }
        } else {
            for (Vertex vert : this.vertices) {
                expandBounds(min, max, vert);
            }
        }
        return new Vec3[]{min, max};
    }

    /**
     * Returns the largest distance of any vertex from the origin, not from the center of the
     * bounds; empty data gives 0.
     */
    public float getMaxRadius() {
        float radius = 0.0f;
        if (this.indexed) {
            Iterator it = this.faces.iterator();
            while (it.hasNext()) {
                for (Vertex v : ((Face) it.next()).vertices) {
                    if (v.position.length() > radius) {
                        radius = v.position.length();
                    }
                }
            }
        } else {
            for (Vertex v : this.vertices) {
                if (v.position.length() > radius) {
                    radius = v.position.length();
                }
            }
        }
        return radius;
    }

    /**
     * Gives each face a flat normal. putNormal(-1) only marks normals as present, because
     * MeshBuilder computes the real offsets in its own map.
     */
    public void calculateNormals() {
        if (!this.indexed) {
            throw new IllegalArgumentException("Cannot calculate normals of an not index based geometry.");
        }
        for (Face f : (ArrayList<Face>) this.faces) {
            f.calculateNormals();
        }
        this.attributes.putNormal(-1);
        this.normalsCalculated = true;
    }

    /**
     * Same as build(true), so faces are merged through optimizeFaces.
     */
    public MeshPart buildMesh() {
        return build(true);
    }
}
