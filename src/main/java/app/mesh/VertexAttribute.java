/*
 * Describes one attribute inside an interleaved vertex: its component count, size in bytes, byte
 * offset from the vertex start, and GL data type.
 */
package app.mesh;

import graphics.Assets;

public class VertexAttribute {
    public final int components;
    public final int glType;
    public final int offset;
    public final int sizeBytes;

    public VertexAttribute(int components, int sizeBytes, int offset, int glType) {
        this.components = components;
        this.sizeBytes = sizeBytes;
        this.offset = offset;
        this.glType = glType;
    }

    /**
     * The fixed factories use float components at four bytes each: position and normal take 3 × 4
     * = 12 bytes, uv takes 8 and color takes 16.
     */
    public static VertexAttribute positionAttribute(int offset) {
        return new VertexAttribute(3, 12, offset, Assets.constants.floatType());
    }

    /**
     * Passes its arguments through unchanged, for data that is not in the fixed float layouts.
     */
    public static VertexAttribute customAttribute(int components, int sizeBytes, int offset, int glType) {
        return new VertexAttribute(components, sizeBytes, offset, glType);
    }

    public static VertexAttribute normalAttribute(int offset) {
        return new VertexAttribute(3, 12, offset, Assets.constants.floatType());
    }

    public static VertexAttribute uvAttribute(int offset) {
        return new VertexAttribute(2, 8, offset, Assets.constants.floatType());
    }

    public static VertexAttribute colorAttribute(int offset) {
        return new VertexAttribute(4, 16, offset, Assets.constants.floatType());
    }
}
