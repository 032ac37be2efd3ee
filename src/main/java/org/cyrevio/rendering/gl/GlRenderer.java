/*
 * Connects Android's GLSurfaceView callbacks to the engine's render pass. Construction publishes
 * the screen metrics and sizes the touch pointer tables. setup fills the shared Assets slots with
 * the Android loader, constants, GL bindings and asset library, and prepare sets fixed GL state.
 * onSurfaceCreated runs execute(). Each onDrawFrame advances the frame timer, copies the touch
 * handler's pointers into TouchManager's pointers, then applies the frame time; subclasses supply
 * the rest of the pass.
 */
package org.cyrevio.rendering.gl;

import graphics.Assets;
import input.touch.TouchManager;
import input.touch.TouchState;
import app.profile.FrameTimer;
import app.scene2.RenderPass;
import app.util.FileLogger;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.render.GlConstants;
import org.cyrevio.render.ResourceLoader;
import org.cyrevio.render.AndroidScreenMetrics;
import org.cyrevio.texture.GlTexture;
import org.cyrevio.touch.TouchHandler;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public abstract class GlRenderer extends RenderPass implements GLSurfaceView.Renderer {
    protected final Context context;
    /**
     * Number of tracked touch pointers; it is clamped to 1..10 whenever it is set.
     */
    private int maxPointers = 2;
    private TouchHandler touchHandler;

    public GlRenderer(Context context) {
        this.context = context;
        Assets.display = new AndroidScreenMetrics(context.getResources().getDisplayMetrics());
        setMaxPointers(maxPointers);
    }

    /**
     * The first pending GL error code is logged and then thrown, so the loop body runs at most
     * once per call.
     */
    public static void checkGlError(String step) {
        int errorCode;
        while ((errorCode = glGetError()) != GL_NO_ERROR) {
            Log.e("AMGL_RENDER_LOOP", step + ": ErrorCode " + errorCode);
            throw new RuntimeException(step + ": ErrorCode " + errorCode);
        }
    }

    public void setMaxPointers(int maxPointers) {
        // Clamps the count, so 0 becomes 1 and 15 becomes 10. It then rebuilds the handler and
        // reinitializes TouchManager from that same count, which onDrawFrame later loops over.
        this.maxPointers = StrictMath.max(1, StrictMath.min(10, maxPointers));
        touchHandler = new TouchHandler(this.maxPointers);
        TouchManager.initialize(this.maxPointers);
    }

    @Override
    protected void setup() {
        // These static slots are shared with other engine code; for example, Assets.gl is what
        // engine code uses to reach the GlBindings calls.
        Assets.loader = new ResourceLoader(this.context);
        Assets.constants = new GlConstants();
        Assets.gl = new GlBindings();
        Assets.library = new AssetLoader(this.context);
    }

    @Override
    public void prepare() {
        glClearColor(0.0f, 1.0f, 0.0f, 0.0f);

        // With LEQUAL, a fragment at equal depth still passes. Back faces are culled, and blending
        // uses standard alpha, so the result is src*a + dst*(1-a).
        glClearDepthf(1.0f);
        glEnable(GL_DEPTH_TEST);
        glDepthFunc(GL_LEQUAL);

        glEnable(GL_CULL_FACE);

        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    }

    public TouchHandler getTouchHandler() {
        return touchHandler;
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        FrameTimer.update();

        // Carry the touch handler's pointer state over to the input pointers
        for (int index = 0; index < maxPointers; index++) {
            var internalPointer = TouchManager.pointers[index];
            var externalPointer = touchHandler.pointers[index];
            // An active external pointer starts a press when the internal pointer is up and moves
            // it otherwise. An inactive one releases an internal pointer that is still down, so
            // each press and each release is delivered once.
            if (externalPointer.active) {
                if (internalPointer.state == TouchState.up) {
                    internalPointer.press(externalPointer.pointerId, externalPointer.position);
                } else {
                    internalPointer.move(externalPointer.position.x, externalPointer.position.y);
                }
            } else if (internalPointer.state == TouchState.down) {
                internalPointer.release();
            }
        }

        // Both calls use frameTimes.x, the value that FrameTimer.update() refreshed at the top of
        // this frame.
        applyScale(FrameTimer.frameTimes.x);
        applyDelta(FrameTimer.frameTimes.x);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Analytics.log("On surface changed called.");

        // Logs each registered texture whose id GL no longer reports as a texture; nothing is
        // reloaded here.
        for (var texture : GlTexture.registry) {
            if (!glIsTexture(texture.id)) {
                Analytics.log("Found unloaded texture: " + texture.getName());
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        try {
            execute();
        } catch (Exception exception) {
            FileLogger.errorWithTag("AMGL_RENDER_LOOP", "Failed to initialize Renderer:");
            // The stack trace is captured as text so the same string goes both to the file log and
            // into the rethrown exception's message.
            var sw = new StringWriter();
            var pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            FileLogger.errorWithTag("AMGL_RENDER_LOOP", sw.toString());

            throw new IllegalArgumentException("Failed to init GL:\n" + sw.toString());
        }
    }
}
