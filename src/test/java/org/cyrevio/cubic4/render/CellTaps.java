/*
 * Every value read here is static state built and updated by the game's GL thread without locks.
 * That is why screenPoint returns null until the shown view's shadow has counted a frame. picks
 * runs the game's own picker in reverse to check a candidate point. tap synchronises with the GL
 * thread by polling TouchManager.pointers[0] after each touch event.
 */
package org.cyrevio.cubic4.render;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.cyrevio.cubic4.activities.LocalGameActivity;
import org.cyrevio.cubic4.activities.RemoteGameActivity;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.host.ShadowGameSurfaceView;
import org.cyrevio.rendering.gl.SceneRenderer;
import org.robolectric.shadow.api.Shadow;

import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.picking.RayPicker;
import graphics.Assets;
import input.touch.TouchManager;
import input.touch.TouchState;
import math.Matrix4;

/**
 * Test helper: where a board cell is on the screen, and a tap on it that the game's GL thread
 * sees.
 * <ul>
 * <li>{@code screenPoint(cellIndex)}: the pixel point {x, y} (as Device.tap and the start
 * command's "tap x y" take them) of the cell's sprite in the game view on screen (the local or
 * the remote game); cell index = ix + 4*iy + 16*iz. Null until that view has drawn a frame (its
 * renderer has built the board and placed its camera). It projects the sprite position through the
 * renderer's own projectionMatrix and the view matrix (the inverse of its camera), the way RayPicker and
 * TouchHandler go the other way (NDC, y flipped against the height). Where a nearer cell covers
 * that point, it moves to the nearest point (up to 16 px off) that the program's picker
 * (RayPicker.pickRay, Board.findNearest) gives to this cell; a taken cell, or one that nearer
 * cells cover fully from this view (cell 1, behind 26, at the start), keeps its centre.</li>
 * <li>{@code tap(device, cellIndex)}: a finger down on that point, held until the GL thread has
 * taken the press (Device.tap may lift the finger before the next frame reads it), then up at
 * once; returns when the GL thread has taken the release (the tap; its effects on the screen
 * still need a waitFor).</li>
 * </ul>
 */
public final class CellTaps {
	private CellTaps() {
	}

	public static float[] screenPoint(int cellIndex) {
		// The remote game is chosen whenever its view is showing; otherwise the local one is used.
		SceneRenderer scene = remoteShown() ? RemoteGameRenderer.scene : LocalGameRenderer.scene;
		GameSurfaceView shown = gameView();
		// The scene and board are static: until the view on screen has drawn a frame, they may be
		// a previous game's, or half built by its GL thread.
		if (shown == null || ((ShadowGameSurfaceView) Shadow.extract(shown)).frames == 0 || scene == null || Board.getCubes() == null || scene.camera.position.toVec3().length() == 0)
			return null;
		Matrix4 view = new Matrix4();
		Matrix4 viewProjection = new Matrix4();
		// The view matrix is the camera's inverse, and viewProjection = projection × view.
		Matrix4.invert(scene.camera, view);
		Matrix4.multiply(scene.projectionMatrix, view, viewProjection);
		Cell cell = (Cell) Board.getCubes().get(cellIndex);
		Vec3 ndc = RayPicker.projectPoint(viewProjection, cell.getSprite().position.toVec3());
		// Maps NDC -1..1 to 0..width, so on a 1080 px wide display ndc.x 0 gives 540. For y, ndc.y
		// 1 gives 0, the top row.
		float x = (ndc.x + 1) / 2 * Assets.display.width;
		float y = Assets.display.height - (ndc.y + 1) / 2 * Assets.display.height;
		// A nearer cell may cover the centre: take the nearest point around it that the program's
		// own picker gives to this cell.
		for (int r = 0; r <= 16; r += 2)
			for (int dx = -r; dx <= r; dx += 2)
				for (int dy = -r; dy <= r; dy += 2)
					if (Math.max(Math.abs(dx), Math.abs(dy)) == r && picks(scene, x + dx, y + dy) == cell)
						return new float[] {x + dx, y + dy};
		return new float[] {x, y};
	}

	/** The cell a tap at this pixel point selects, as LocalTouchListener/RemoteTouchListener pick it. */
	private static Cell picks(SceneRenderer scene, float x, float y) {
		// Flips y back to the bottom-up convention before converting to NDC, undoing screenPoint's
		// flip.
		Vec2 ndc = Assets.display.screenToNdc(x, Assets.display.height - y);
		return Board.findNearest(scene, RayPicker.pickRay(scene, ndc.x, ndc.y));
	}

	public static void tap(Device device, int cellIndex) {
		// "Your turn" can show before the GL thread has built the board and placed its camera.
		if (!device.waitFor(() -> screenPoint(cellIndex) != null, 5000))
			throw new IllegalStateException("No board on the screen");
		float[] p = screenPoint(cellIndex);
		GameSurfaceView view = gameView();
		long t = SystemClock.uptimeMillis();
		// The up event below shares downTime t; its event time is taken when the finger lifts.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		// The finger is lifted as soon as the GL thread has the press: a hold of 125 ms (real
		// time) or more would not count as a tap.
		awaitPointer(TouchState.down);
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0], p[1], 0));
		// Waiting for the release means the GL thread has seen a complete tap before this returns.
		awaitPointer(TouchState.up);
		device.pump(16);
	}

	/** Waits until the GL thread has taken the first finger's state (down or up). */
	public static void awaitPointer(TouchState state) {
		// Polls every millisecond for up to 5 s of real time; an interrupt ends the wait as a
		// failure.
		long end = System.nanoTime() + 5_000_000_000L;
		while (TouchManager.pointers[0].state != state) {
			if (System.nanoTime() > end)
				throw new IllegalStateException("The GL thread took no finger " + state);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static GameSurfaceView gameView() {
		return remoteShown() ? RemoteGameActivity.gameView : LocalGameActivity.gameView;
	}

	private static boolean remoteShown() {
		// The remote view must be set and shown. Otherwise the local view is used, which may be
		// null, and screenPoint then returns null.
		return RemoteGameActivity.gameView != null && RemoteGameActivity.gameView.isShown();
	}
}
