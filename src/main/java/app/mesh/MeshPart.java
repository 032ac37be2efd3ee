package app.mesh;

import app.gl.BufferUploader;
import app.shader.AttributeUsage;
import graphics.Assets;
import app.math.vector.Vec3;

/**
 * GPU-side handle for one built geometry. It holds the vertex buffer id and an optional index
 * buffer id, the draw count, the byte stride, the attribute layout, the bounds and the radius. An
 * index buffer id of -1 means the part is drawn without indices.
 */
public class MeshPart {
    public final AttributeMap attributes;
    public final Vec3[] bounds;
    public final boolean hasColors;
    public final boolean hasCustom;
    public final boolean hasNormals;
    public final boolean hasUvs;
    public final boolean indexed;
    public final float radius;
    public final MeshData type;
    public int elementCount;
    public int indexBufferId;
    private String name = "no_name";
    public int stride;
    public final int vertexBufferId;

    public MeshPart(String name, MeshData type, int vertexBufferId, int indexBufferId, int elementCount, int stride, AttributeMap attributes, float radius, Vec3[] bounds, boolean indexed) {
        this.name = name;
        this.type = type;
        this.vertexBufferId = vertexBufferId;
        this.indexBufferId = indexBufferId;
        this.elementCount = elementCount;
        this.stride = stride;
        this.attributes = attributes;
        this.radius = radius;
        this.bounds = bounds;
        this.indexed = indexed;
        // These flags are read from the attribute map once and stay fixed, even when updateBuffers
        // later changes the data.
        this.hasNormals = attributes.containsKey(AttributeUsage.normal);
        this.hasUvs = attributes.containsKey(AttributeUsage.uv);
        this.hasColors = attributes.containsKey(AttributeUsage.color);
        this.hasCustom = attributes.containsKey(AttributeUsage.custom);
    }

    /**
     * Keeps the existing buffer ids. Indexed data is written into the current index buffer, or a
     * new one when there is none; unindexed data deletes it and marks it with -1. stride is in
     * bytes, so unindexed parts count vertices of stride / 4 floats.
     */
    public void updateBuffers(float[] vertices, short[] indices, int stride, boolean indexed) {
        if (indexed) {
            if (this.indexBufferId == -1) {
                this.indexBufferId = BufferUploader.uploadShorts(indices);
            } else {
                BufferUploader.updateShorts(this.indexBufferId, indices);
            }
            this.elementCount = indices.length;
        } else {
            if (this.indexBufferId != -1) {
                Assets.gl.deleteBuffer(this.indexBufferId);
            }
            this.indexBufferId = -1;
            // Example: 24 floats with a 32-byte stride give 24 * 4 / 32 = 3 vertices.
            this.elementCount = vertices.length * 4 / stride;
        }
        // The vertex buffer id is final, so new vertex data always replaces the contents of the
        // same buffer. The stride field is updated only after this, and the count above uses the
        // stride that was passed in.
        BufferUploader.updateFloats(this.vertexBufferId, vertices);
        this.stride = stride;
    }
}
