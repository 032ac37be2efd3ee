/*
 * Checks that the unbeatable VirtualPlayer wins when it can and otherwise blocks. Each check
 * rebuilds the board from scratch as the game screen would, claims the given cells and then asks
 * for chooseMove.
 */
package org.cyrevio.cubic4.game2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.render.GameMode;
import org.cyrevio.cubic4.render.GameRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirtualPlayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A fresh artificial game and board for each call, so the cells claimed by earlier calls are
	 * gone.
	 */
	private void board(Player computer, int[] computerCells, int[] personCells) {
		GameController.gameStateCallback = GameController.apMoveCallback = GameController.localMoveCallback = o -> { };
		GameController.startArtificialGame(context, Difficulty.unbeatable);
		new GameRenderer(context, GameMode.LOCAL).onSurfaceCreated(null, null);
		for (int c : computerCells)
			Board.claim(Board.getCubes().get(c), computer);
		for (int c : personCells)
			Board.claim(Board.getCubes().get(c), Seat.FIRST);
	}

	@Test
	public void takesTheWinningCellFirstAndOtherwiseBlocksTheOpponentsThree() {
		VirtualPlayer computer = new VirtualPlayer(context, Seat.FIRST, Difficulty.unbeatable);
		// Both hold three of a row: the computer completes its own (16..19).
		board(computer, new int[] {16, 17, 18}, new int[] {32, 33, 34});
		// 19 wins at once, ahead of blocking the person at 35.
		assertEquals(19, computer.chooseMove().index);
		// Only the person holds three (32..35): the computer takes the fourth cell.
		board(computer, new int[] {16, 21}, new int[] {32, 33, 34});
		assertEquals(35, computer.chooseMove().index);
	}
}
