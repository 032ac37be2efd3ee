package org.cyrevio.cubic4.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GameSurfaceView extends GLSurfaceView {

    public GameRenderer renderer;

    public GameSurfaceView(Context context, GameRenderer glUIRenderer) {
        super(context);
        renderer = glUIRenderer;

        //Tell the surface view we want to create an OpenGL ES 2.0-compatible
        //context, and set an OpenGL ES 2.0-compatible renderer
        setEGLContextClientVersion(2);

        // The first flag checks for a GL error after every call, and the second logs every call.
        // Both slow rendering.
        setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);

        setEGLConfigChooser(new EglConfigChooser());

        // The context version and config chooser must be set before setRenderer, and setRenderMode
        // after it.
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e){
        renderer.getTouchHandler().handleTouchEvent(e);
        // Returning true consumes every touch, so the view keeps getting the rest of the gesture.
        return true;
    }
}
