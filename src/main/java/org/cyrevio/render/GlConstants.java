/*
 * Supplies each GraphicsConstants accessor with the matching OpenGL ES 2.0 value from GLES20, so
 * code written against GraphicsConstants receives Android's GL values through an instance of this
 * class.
 */
package org.cyrevio.render;

import app.graphics.GraphicsConstants;

import android.opengl.GLES20;

public class GlConstants extends GraphicsConstants {
    @Override
    public int element_array_buffer() {
        return GLES20.GL_ELEMENT_ARRAY_BUFFER;
    }

    @Override
    public int static_draw() {
        return GLES20.GL_STATIC_DRAW;
    }

    @Override
    public int tex_rgba() {
        return GLES20.GL_RGBA;
    }

    @Override
    public int tex_unsigned_byte() {
        return GLES20.GL_UNSIGNED_BYTE;
    }

    @Override
    public int tex_linear() {
        return GLES20.GL_LINEAR;
    }

    @Override
    public int vertex_shader() {
        return GLES20.GL_VERTEX_SHADER;
    }

    @Override
    public int fragment_shader() {
        return GLES20.GL_FRAGMENT_SHADER;
    }

    @Override
    public int compile_status() {
        return GLES20.GL_COMPILE_STATUS;
    }

    @Override
    public int info_log_length() {
        return GLES20.GL_INFO_LOG_LENGTH;
    }

    @Override
    public int link_status() {
        return GLES20.GL_LINK_STATUS;
    }

    @Override
    public int float_type() {
        return GLES20.GL_FLOAT;
    }

    @Override
    public int texture0() {
        // GL numbers texture units consecutively, so unit n is texture0() plus n; for example,
        // unit 2 is GL_TEXTURE0 + 2.
        return GLES20.GL_TEXTURE0;
    }

    @Override
    public int triangles() {
        return GLES20.GL_TRIANGLES;
    }

    @Override
    public int texture_2d() {
        return GLES20.GL_TEXTURE_2D;
    }

    @Override
    public int clamp_to_edge() {
        // In OpenGL ES 2.0, non-power-of-two textures need this wrap mode, without mipmaps, to be
        // sampled.
        return GLES20.GL_CLAMP_TO_EDGE;
    }
}
