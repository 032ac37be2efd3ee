package app.ui.screen;

import app.scene2.SceneRenderer;

/** interface to share the context with another class */
public interface ContextProvider {
	/**
	 * Read once by the Screen constructor to supply the FrameLoop context.
	 */
	public SceneRenderer getContext();
}//ContextProvider
