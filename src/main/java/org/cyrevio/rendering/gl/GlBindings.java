/*
 * Implements the engine's graphics interface on top of Android's static OpenGL ES 2.0 bindings, so
 * engine code can create buffers, shaders, programs and textures without calling GLES20 itself.
 * Most methods pass a single call straight through. The others turn GL's array out-parameters into
 * plain int returns or compute byte sizes for uploads. Like any GLES call, each one has to run on
 * the thread that holds the current GL context.
 */
package org.cyrevio.rendering.gl;

import graphics.GraphicsApi;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class GlBindings extends GraphicsApi {
    @Override
    public int genBuffer() {
        // GL writes generated names into an array starting at the given offset, so a one-element
        // array returns the single new buffer name.
        int[] handles = {0};
        glGenBuffers(1, handles, 0);
        return handles[0];
    }

    @Override
    public int getAttribLocation(int program, String attribute) {
        return glGetAttribLocation(program, attribute);
    }

    @Override
    public void deleteBuffer(int buffer) {
        // The handle is wrapped in a new one-element array because glDeleteBuffers takes a list of
        // names.
        glDeleteBuffers(1, new int[]{buffer}, 0);
    }

    @Override
    public void bindBuffer(int target, int buffer) {
        glBindBuffer(target, buffer);
    }

    @Override
    public void texSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, ByteBuffer pixels) {
        glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, pixels);
    }

    @Override
    public void bindAttribLocation(int program, int index, String name) {
        glBindAttribLocation(program, index, name);
    }

    @Override
    public void bufferData(int target, FloatBuffer data, int usage) {
        // Size is the buffer's full capacity in bytes whatever its position or limit, e.g. 12
        // floats upload 48 bytes.
        glBufferData(target, data.capacity() * Float.BYTES, data, usage);
    }

    @Override
    public void bufferData(int target, ShortBuffer data, int usage) {
        // Same capacity rule with two-byte elements, e.g. 6 shorts upload 12 bytes.
        glBufferData(target, data.capacity() * Short.BYTES, data, usage);
    }

    @Override
    public int createProgram() {
        return glCreateProgram();
    }

    @Override
    public int createShader(int type) {
        return glCreateShader(type);
    }

    @Override
    public int getShaderParameter(int shader, int parameter) {
        // The single integer result of the query comes back through a one-element out array.
        int[] params = {0};
        glGetShaderiv(shader, parameter, params, 0);
        return params[0];
    }

    @Override
    public int getUniformLocation(int program, String uniform) {
        return glGetUniformLocation(program, uniform);
    }

    @Override
    public String getShaderInfoLog(int shader, int parameter) {
        // The parameter argument is not read; the log is fetched for the shader alone.
        return glGetShaderInfoLog(shader);
    }

    @Override
    public void compileShader(int shader) {
        glCompileShader(shader);
    }

    @Override
    public void shaderSource(int shader, String code) {
        glShaderSource(shader, code);
    }

    @Override
    public void deleteShader(int shader) {
        glDeleteShader(shader);
    }

    @Override
    public void attachShader(int program, int shader) {
        glAttachShader(program, shader);
    }

    @Override
    public int getProgramParameter(int program, int parameter) {
        int[] params = {0};
        // Same one-element out-array pattern as the shader query, here for program state such as
        // link status.
        glGetProgramiv(program, parameter, params, 0);
        return params[0];
    }

    @Override
    public void linkProgram(int program) {
        glLinkProgram(program);
    }

    @Override
    public String getProgramInfoLog(int program, int parameter) {
        // As with shaders, only the program handle is used to fetch the log.
        return glGetProgramInfoLog(program);
    }

    @Override
    public void deleteProgram(int program) {
        glDeleteProgram(program);
    }

    @Override
    public void activeTexture(int unit) {
        glActiveTexture(unit);
    }

    @Override
    public void bindTexture(int target, int texture) {
        glBindTexture(target, texture);
    }
}
