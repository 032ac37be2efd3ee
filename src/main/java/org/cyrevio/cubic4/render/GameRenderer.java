/*
 * Connects the GL renderer to one game Screen chosen by GameMode. applyDelta makes the Screen
 * draw, and applyScale calls its frame method, preceded by step when needsReset is set. finish
 * calls step.
 */
package org.cyrevio.cubic4.render;

import android.content.Context;

import java.util.ArrayList;

import app.ui.screen.ContextProvider;
import app.ui.screen.Screen;
import org.cyrevio.rendering.gl.GlRenderer;
import org.cyrevio.rendering.gl.SceneRenderer;

public class GameRenderer extends GlRenderer implements ContextProvider {

    private boolean needsReset = false;

    public final ArrayList pendingEvents = new ArrayList();

    public GameRenderer(Context context, GameMode mode) {
        super(context);

        // REMOTE and LOCAL get their game screens; ENDED, the only other value, gets
        // BoardRenderer.
        if(mode == GameMode.REMOTE)
            modeRenderer = new RemoteGameRenderer(this);
        else if(mode == GameMode.LOCAL)
            modeRenderer = new LocalGameRenderer(this);
        else
            modeRenderer = new BoardRenderer(this);
    }

    @Override
    public app.scene2.SceneRenderer getContext() {
        // Returns a new SceneRenderer on every call.
        return new SceneRenderer();
    }

    @Override
    protected void applyDelta(float timestep) {
        modeRenderer.draw();
    }

    public Screen modeRenderer;

    @Override
    protected void applyScale(float elapsed) {
        if(needsReset) {
            modeRenderer.step();
            needsReset = false;
        }

        modeRenderer.frame();
    }

    @Override
    public void finish() {
        modeRenderer.step();
    }
}
