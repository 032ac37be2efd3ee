/*
 * Replaces GLSurfaceView's surface handling under Robolectric with one daemon loop thread per
 * view. setRenderer starts the thread, and onResume restarts it once a renderer is set. onPause
 * and detaching stop it, joining it for up to 2 s. The surface and render-mode calls do nothing,
 * because the loop draws on its own. queueEvent feeds a queue that the loop drains before each
 * frame. The static live set lets Device.boot stop every thread, and failure carries the first
 * loop exception to Device.pump.
 */
package org.cyrevio.cubic4.host;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The device's part for a GLSurfaceView, which Robolectric gives no surface: the view gets its own
 * GL thread that runs the queued events, calls onSurfaceCreated/onSurfaceChanged once the view is
 * showing and then onDrawFrame about 60 times a second, until the view is paused or detached.
 * GLES20 calls made there reach Robolectric's GLES20 shadow.
 */
@Implements(GLSurfaceView.class)
public class ShadowGameSurfaceView extends ShadowGLSurfaceView {
	/** The first exception thrown on any GL thread, so that the host can report it. */
	public static volatile Throwable failure;

	/**
	 * The real view, whose visibility and size gate the first surface callbacks.
	 */
	@RealObject private GLSurfaceView view;
	private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<>();
	private volatile GLSurfaceView.Renderer renderer;
	/**
	 * The loop's exit flag. It is read by the loop thread without the lock, so it is volatile.
	 */
	private volatile boolean running;
	private Thread thread;
	/** Frames drawn on this view so far. */
	public volatile int frames;
	/** The views whose GL thread runs; a test's last game view runs on until the next boot stops it. */
	private static final Set<ShadowGameSurfaceView> live = ConcurrentHashMap.newKeySet();

	/** Stops every GL thread: they share the engine's static touch pointers and board. */
	static void stopAll() {
		// stopThread removes entries while this loop runs; a set view of a ConcurrentHashMap
		// allows that.
		for (ShadowGameSurfaceView view : live)
			view.stopThread();
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		startThread();
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		events.add(r);
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void surfaceCreated(SurfaceHolder holder) {
	}

	@Implementation
	protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Implementation
	protected void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Implementation
	protected void onPause() {
		stopThread();
	}

	@Implementation
	protected void onResume() {
		// Without a renderer there is nothing to draw, so a resume before setRenderer starts no
		// thread.
		if (renderer != null)
			startThread();
	}

	@Implementation
	protected void onDetachedFromWindow() {
		stopThread();
	}

	private synchronized void startThread() {
		// Checked under the lock, so a view never has two loop threads.
		if (running)
			return;
		running = true;
		live.add(this);
		thread = new Thread(this::loop, "GLThread");
		thread.setDaemon(true);
		thread.start();
	}

	private void stopThread() {
		Thread t;
		synchronized (this) {
			running = false;
			t = thread;
		}
		live.remove(this);
		// The join happens outside the lock, because the loop needs no lock to see running turn
		// false. It is skipped when called from the GL thread itself, such as a queued event
		// pausing the view, which would otherwise wait the full 2 s on itself.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void loop() {
		// Local to each thread, so after a stop and restart the renderer gets onSurfaceCreated and
		// onSurfaceChanged again.
		boolean created = false;
		try {
			while (running) {
				Runnable event;
				while ((event = events.poll()) != null)
					event.run();
				// Until the view is shown with a nonzero width, only queued events run and no
				// frame is drawn.
				if (!created && view.isShown() && view.getWidth() > 0) {
					renderer.onSurfaceCreated(null, null);
					renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
					created = true;
				}
				if (created) {
					renderer.onDrawFrame(null);
					frames++;
				}
				Thread.sleep(16);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Throwable t) {
			// Any exception from an event or the renderer ends this loop only. Only the first one
			// across all views is kept for the host.
			if (failure == null)
				failure = t;
			t.printStackTrace();
			running = false;
		}
	}
}
