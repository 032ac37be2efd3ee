/*
 * Declares the platform's graphics enum values as abstract methods that a platform subclass
 * implements, and adds camel-case wrappers that only forward to them. GlConstants calls the raw
 * accessors directly. A new platform therefore only has to implement the abstract methods, and
 * every wrapper follows.
 */
package app.graphics;

/**
 * The graphics enum values the engine needs, supplied by the platform. The named accessors below
 * are the forms the engine's callers use.
 */
public abstract class GraphicsConstants {
    /**
     * Each abstract accessor is called every time a value is needed; nothing here caches the
     * result.
     */
    public abstract int element_array_buffer();

    public abstract int static_draw();

    public abstract int tex_rgba();

    public abstract int tex_unsigned_byte();

    public abstract int tex_linear();

    public abstract int vertex_shader();

    public abstract int fragment_shader();

    public abstract int compile_status();

    public abstract int info_log_length();

    public abstract int link_status();

    public abstract int float_type();

    public abstract int texture0();

    public abstract int triangles();

    public abstract int texture_2d();

    public abstract int clamp_to_edge();

    /**
     * Target used for buffer uploads; a GLES2 buffer object may later be bound to any target.
     */
    public int uploadTarget() {
        // Every upload made through this call uses the element array target.
        return element_array_buffer();
    }

    public int staticDraw() {
        return static_draw();
    }

    public int floatType() {
        return float_type();
    }

    /**
     * The draw mode meshes use by default.
     */
    public int defaultDrawMode() {
        return triangles();
    }

    public int getBaseTextureUnit() {
        // Returns the enum of the first texture unit, not the index 0. In GL, unit n is this value
        // plus n.
        return texture0();
    }

    public int texture2D() {
        return texture_2d();
    }
}
