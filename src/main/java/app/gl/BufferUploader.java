/*
 * Copies Java arrays into GPU buffers through the shared Assets.gl wrapper. The upload methods
 * generate a fresh buffer id and return it, while the update methods reuse an id given by the
 * caller. Every method binds the buffer to the upload target and leaves it bound, then hands the
 * data over with static-draw usage.
 */
package app.gl;

import graphics.Assets;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BufferUploader {
    public static int uploadFloatBuffer(FloatBuffer floats) {
        int bufferId = Assets.gl.genBuffer();
        Assets.gl.bindBuffer(Assets.constants.uploadTarget(), bufferId);
        Assets.gl.bufferData(Assets.constants.uploadTarget(), floats, Assets.constants.staticDraw());
        return bufferId;
    }

    public static int uploadShortBuffer(ShortBuffer shorts) {
        int bufferId = Assets.gl.genBuffer();
        Assets.gl.bindBuffer(Assets.constants.uploadTarget(), bufferId);
        Assets.gl.bufferData(Assets.constants.uploadTarget(), shorts, Assets.constants.staticDraw());
        return bufferId;
    }

    public static int uploadFloats(float[] floats) {
        // This is a direct buffer in native byte order, at four bytes per float, which the
        // graphics call can read in place.
        FloatBuffer fb = ByteBuffer.allocateDirect(floats.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) fb.put(floats)).position(0);
        // The rewind above is needed because put leaves the position at the end, and the upload
        // reads from the current position onward.
        return uploadFloatBuffer(fb);
    }

    public static int uploadShorts(short[] shorts) {
        ShortBuffer sb = ByteBuffer.allocateDirect(shorts.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) sb.put(shorts)).position(0);
        return uploadShortBuffer(sb);
    }

    public static void updateFloats(int bufferId, float[] floats) {
        FloatBuffer fb = ByteBuffer.allocateDirect(floats.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) fb.put(floats)).position(0);
        Assets.gl.bindBuffer(Assets.constants.uploadTarget(), bufferId);
        // bufferData replaces the buffer's whole data store, so the new array may be larger or
        // smaller than the old contents.
        Assets.gl.bufferData(Assets.constants.uploadTarget(), fb, Assets.constants.staticDraw());
    }

    public static void updateShorts(int bufferId, short[] shorts) {
        ShortBuffer sb = ByteBuffer.allocateDirect(shorts.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) sb.put(shorts)).position(0);
        Assets.gl.bindBuffer(Assets.constants.uploadTarget(), bufferId);
        Assets.gl.bufferData(Assets.constants.uploadTarget(), sb, Assets.constants.staticDraw());
    }
}
