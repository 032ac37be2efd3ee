/*
 * Immutable record of one vertex attribute binding, with all four values fixed in the constructor.
 */
package app.shader;

/**
 * Where a shader attribute reads from the vertex buffer: its location, component count, GL
 * component type and byte offset within each vertex; values are not validated.
 */
public class AttributePointer {

    /**
     * offset counts bytes from the start of each vertex, while components counts values. A float
     * vec3 placed after a float vec2 therefore has components 3 and offset 8.
     */
    public final int location, components, glType, offset;

    public AttributePointer(int location, int components, int glType, int offset) {
        this.location = location;
        this.components = components;
        this.glType = glType;
        this.offset = offset;
    }

}
