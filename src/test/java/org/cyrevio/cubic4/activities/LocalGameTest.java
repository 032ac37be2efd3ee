/*
 * Plays local games on a booted Device by tapping the GL game view. It covers two-person play to a
 * win and a replay with seats swapped, raw multi-finger touch events, the computer's reply delay,
 * and a tutorial shown only once. CellTaps turns cell indices into screen points, and the HUD
 * status text is polled with waitFor.
 */
package org.cyrevio.cubic4.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.render.CellTaps;
import org.cyrevio.cubic4.render.GameSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import input.touch.TouchState;

@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {
	private final Device device = new Device();

	/**
	 * Opens the quick-match menu, picks a mode by button id and expects the local game activity on
	 * top.
	 */
	private void openLocalGame(String button) {
		device.boot().pump(1600);
		device.click("main_btn_quick_match");
		device.click(button);
		assertEquals(LocalGameActivity.class, device.top().getClass());
	}

	/**
	 * Dismisses the three tutorial pages in order.
	 */
	private void passTutorial() {
		device.click("Got it");
		device.click("Got it");
		device.click("Let's go!");
	}

	private String status() {
		return ((TextView) device.find("hud_txt_status")).getText().toString();
	}

	/** Selects the cell with a first tap and claims it with a second. */
	private void claim(int cell) {
		CellTaps.tap(device, cell);
		CellTaps.tap(device, cell);
	}

	private void awaitStatus(String text) {
		assertTrue("status '" + text + "', was '" + status() + "'", device.waitFor(() -> status().equals(text), 5000));
	}

	/** Waits until the HUD names the player to move and the board is on the screen. */
	private void awaitBoard(String status) {
		awaitStatus(status);
		// A non-null screen point for cell 0 means cells can now be tapped.
		assertTrue(device.waitFor(() -> CellTaps.screenPoint(0) != null, 5000));
	}

	@After
	public void stopGlThread() {
		// gameView is static and stays null when no game was opened, hence the check before
		// pausing its GL thread.
		if (LocalGameActivity.gameView != null)
			LocalGameActivity.gameView.onPause();
	}

	@Test
	public void twoPeopleTakeTurnsByTapsUntilFourInARowWinsThenPlayAgainWithSeatsSwappedAndMainMenu() {
		openLocalGame("quick_btn_human");
		passTutorial();
		awaitBoard("Player 1");

		CellTaps.tap(device, 52);
		// Real time gives the render thread a chance to handle the tap before the status is read.
		device.realTime(100);
		assertEquals("a first tap only selects", "Player 1", status());
		CellTaps.tap(device, 52);
		awaitStatus("Player 2");
		claim(52);
		device.realTime(100);
		assertEquals("a taken cell can't be chosen", "Player 2", status());

		// Player 2 completes the row 48..51 while Player 1 holds three of the row 52..55.
		int[] moves = {48, 53, 49, 54, 50, 60, 51};
		for (int i = 0; i < moves.length; i++) {
			claim(moves[i]);
			// After claim i the status names the player to move next: an even i means Player 2
			// just moved, so "Player 1" is awaited; the last claim ends the game instead.
			if (i < moves.length - 1)
				awaitStatus(i % 2 == 0 ? "Player 1" : "Player 2");
		}
		assertTrue(device.waitFor(() -> device.screen().contains("\"Player 2 wins the game!\""), 5000));

		device.click("hud_btn_play_again");
		assertEquals(LocalGameActivity.class, device.top().getClass());
		// The new game starts with Player 2, and the tutorial does not come back.
		awaitBoard("Player 2");
		assertTrue(!device.screen().contains("Got it"));
		// Player 2 takes 48 to 51 while Player 1 takes 52 to 54, so Player 2 wins on the seventh
		// claim.
		for (int cell : new int[] {48, 52, 49, 53, 50, 54, 51})
			claim(cell);
		assertTrue(device.waitFor(() -> device.screen().contains("\"Player 2 wins the game!\""), 5000));
		device.click("hud_btn_main_menu");
		// The main-menu button leads back to QuickMatch, the screen the game was opened from.
		assertEquals(QuickMatch.class, device.top().getClass());
	}

	/** A touch event on the game view with the given fingers {id, x, y}; index names the one that goes down or up. */
	private static MotionEvent touch(int action, int index, float[]... fingers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = (int) fingers[i][0];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers[i][1];
			coords[i].y = fingers[i][2];
		}
		long t = SystemClock.uptimeMillis();
		// The pointer index goes into the action's upper bits; for example, ACTION_POINTER_DOWN
		// with index 1 gives 5 | 1 << 8 = 261. Both precisions are 1, and the meta state, buttons,
		// device, edge flags, source and flags are 0.
		return MotionEvent.obtain(t, t, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, fingers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aFingerTouchingAfterAnotherLiftedPlaysWhileASecondOneRests() {
		openLocalGame("quick_btn_human");
		passTutorial();
		awaitBoard("Player 1");
		GameSurfaceView view = LocalGameActivity.gameView;
		float[] point = CellTaps.screenPoint(52);
		// The first and third fingers share id 0; the second, id 1, stays down at (315, 465) until
		// the final ACTION_UP.
		float[] first = {0, 5, 5}, second = {1, 315, 465}, third = {0, point[0], point[1]};
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, first));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, first, second));
		device.realTime(200);
		// Lifting the first finger leaves only id 1 down.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, first, second));
		// The third finger (it gets the first one's id) claims cell 52 with two taps.
		for (int tap = 0; tap < 2; tap++) {
			// Each event is dispatched only after TouchState has caught up with the previous one,
			// so a tap's down and up are not merged.
			CellTaps.awaitPointer(TouchState.up);
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 0, third, second));
			CellTaps.awaitPointer(TouchState.down);
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, third, second));
		}
		awaitStatus("Player 2");
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, second));
	}

	@Test
	public void theComputerAnswersByItselfAboutASecondAfterThePerson() {
		openLocalGame("quick_btn_ki_3");
		passTutorial();
		awaitBoard("Your turn");

		for (int round = 0; round < 2; round++) {
			int cell = 0;
			// Picks the lowest free cell index each round, so the person's move is always legal.
			while (((Cell) Board.getCubes().get(cell)).getOwner() != null)
				cell++;
			claim(cell);
			awaitStatus("The computer is thinking…");
			// The game view's frames, and so the computer's delay, run on the real clock.
			long moved = System.nanoTime();
			awaitStatus("Your turn");
			long delay = (System.nanoTime() - moved) / 1_000_000;
			// The computer's reply must come 700 to 1600 ms after the thinking status appears.
			assertTrue("the computer moved after " + delay + " ms", delay >= 700 && delay <= 1600);
		}
	}

	@Test
	public void theTutorialPagesShowTheFirstTimeOnly() {
		openLocalGame("quick_btn_human");
		// The three pages appear in this order, each closed by its own button.
		assertTrue(device.screen().contains("\"Turn the cube\""));
		device.click("Got it");
		assertTrue(device.screen().contains("\"Place a stone\""));
		device.click("Got it");
		assertTrue(device.screen().contains("\"Get four in a row\""));
		device.click("Let's go!");
		assertTrue(!device.screen().contains("Let's go!"));

		device.back();
		// Another mode opened afterwards skips the tutorial, so having seen it is remembered
		// beyond one game.
		device.click("quick_btn_ki_1");
		assertEquals(LocalGameActivity.class, device.top().getClass());
		assertTrue(!device.screen().contains("Turn the cube"));
	}
}
