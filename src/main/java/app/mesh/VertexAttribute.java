package app.mesh;

import graphics.Assets;

public class VertexAttribute {
    public final int components;
    public final int glType;
    public final int offset;
    public final int sizeBytes;

    /**
     * offset is the byte offset inside one vertex. Float attributes use 4 bytes per component, so
     * uv takes 2 × 4 = 8 bytes.
     */
    public VertexAttribute(int components2, int sizeBytes2, int offset2, int glType2) {
        this.components = components2;
        this.sizeBytes = sizeBytes2;
        this.offset = offset2;
        this.glType = glType2;
    }

    public static VertexAttribute positionAttribute(int offset2) {
        return new VertexAttribute(3, 12, offset2, Assets.constants.floatType());
    }

    /**
     * Sizes are taken as given, not derived from components.
     */
    public static VertexAttribute customAttribute(int components2, int sizeBytes2, int offset2, int glType2) {
        return new VertexAttribute(components2, sizeBytes2, offset2, glType2);
    }

    public static VertexAttribute normalAttribute(int offset2) {
        return new VertexAttribute(3, 12, offset2, Assets.constants.floatType());
    }

    public static VertexAttribute uvAttribute(int offset2) {
        return new VertexAttribute(2, 8, offset2, Assets.constants.floatType());
    }

    public static VertexAttribute colorAttribute(int offset2) {
        return new VertexAttribute(4, 16, offset2, Assets.constants.floatType());
    }
}
