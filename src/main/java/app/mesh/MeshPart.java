package app.mesh;

import app.gl.BufferUploader;
import app.shader.AttributeUsage;
import graphics.Assets;
import app.math.vector.Vec3;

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
    /**
     * -1 means the part has no index buffer.
     */
    public int indexBufferId;
    private String name = "no_name";
    public int stride;
    public final int vertexBufferId;

    /**
     * The has* flags are read from attributes once here; later changes to the map do not update
     * them.
     */
    public MeshPart(String name2, MeshData type2, int vertexBufferId2, int indexBufferId2, int elementCount2, int stride2, AttributeMap attributes2, float radius2, Vec3[] bounds2, boolean indexed2) {
        this.name = name2;
        this.type = type2;
        this.vertexBufferId = vertexBufferId2;
        this.indexBufferId = indexBufferId2;
        this.elementCount = elementCount2;
        this.stride = stride2;
        this.attributes = attributes2;
        this.radius = radius2;
        this.bounds = bounds2;
        this.indexed = indexed2;
        this.hasNormals = attributes2.containsKey(AttributeUsage.normal);
        this.hasUvs = attributes2.containsKey(AttributeUsage.uv);
        this.hasColors = attributes2.containsKey(AttributeUsage.color);
        this.hasCustom = attributes2.containsKey(AttributeUsage.custom);
    }

    /**
     * Keeps the existing buffer ids. Indexed data is written into the current index buffer, or a
     * new one when there is none; unindexed data deletes it and marks it with -1. stride2 is in
     * bytes, so unindexed parts count vertices of stride2 / 4 floats.
     */
    public void updateBuffers(float[] vertices, short[] indices, int stride2, boolean indexed2) {
        if (indexed2) {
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
            this.elementCount = vertices.length * 4 / stride2;
        }
        BufferUploader.updateFloats(this.vertexBufferId, vertices);
        this.stride = stride2;
    }
}
