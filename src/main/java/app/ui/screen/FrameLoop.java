package app.ui.screen;

import input.touch.TouchManager;
import app.scene2.SceneRenderer;

/**
Base of a screen: loads its content in step() and forwards the elapsed time
to tick() in frame().<br>
*/
public abstract class FrameLoop {
	/** provider of the context */
	public ContextProvider provider;
	private boolean stopped = false;
	/** whether frame() passes the elapsed time to tick() */
	private boolean autoTick = true;

	/** delay between events */
	private long frameDelay = -1l;
	/** context to generate events */
	public final SceneRenderer context;
	private long startTime, lastFrameTime;

	/** construct FrameLoop and reset the touch input */
	public FrameLoop(SceneRenderer context, ContextProvider provider) {
		this.context = context;
		this.provider = provider;
		// Touch state is reset each time a loop is constructed.
		TouchManager.reset();
	}//FrameLoop

	/** function update */
	public abstract void update();

	/** function tick
	perform per-frame changes based on the latest clock tick. */
	public abstract void tick(float tick);

	/** function step */
	public void step() {
		update();
		// Sleeps only when frameDelay exceeds the elapsed time. The default of -1 never sleeps.
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed < frameDelay) {
			try {
				Thread.sleep(frameDelay - elapsed);
			} catch (InterruptedException e) {e.printStackTrace();}
		}
		afterStep();
		// Set after afterStep, so the first tick measures from the end of step.
		lastFrameTime = System.currentTimeMillis();
	}//step

	/** function afterStep */
	public void afterStep() {
	}//afterStep

	/** function draw */
	public abstract void draw();

	/** function frame */
	public void frame() {
		beforeFrame();
		// With autoTick off, beforeFrame still runs but no tick happens and lastFrameTime is not
		// advanced.
		if (!autoTick) return;
		final long time = System.currentTimeMillis();
		// The elapsed time is passed in milliseconds, e.g. 16 for a 16 ms gap.
		tick(time - lastFrameTime);
		lastFrameTime = time;
	}//frame

	/** function beforeFrame */
	protected void beforeFrame() {
	}//beforeFrame
}//FrameLoop
