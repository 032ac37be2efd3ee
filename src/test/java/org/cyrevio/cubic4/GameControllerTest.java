/*
 * Plays a whole local game through GameController's static API with scripted cell indices. It
 * checks turn order, the refusal of out-of-turn and after-the-end moves, and a stalled ending
 * without a winner that is reported through apMoveCallback.
 */
package org.cyrevio.cubic4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.LocalGame;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.render.GameMode;
import org.cyrevio.cubic4.render.GameRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {
	/**
	 * Moves after which each of the 76 rows holds cells of both players (after move 54, with ten
	 * cells still free), and none before that holds four of one.
	 */
	private static final int[] FIRST = {3, 5, 8, 16, 22, 17, 25, 48, 55, 50, 41, 27, 42, 57, 15, 20, 6, 30, 38, 44, 63, 32, 47, 19, 23, 34, 45};
	/**
	 * Both arrays have 27 entries, enough for the 54 moves the game runs before it stalls.
	 */
	private static final int[] SECOND = {0, 7, 9, 18, 21, 24, 49, 51, 54, 26, 43, 60, 37, 58, 31, 2, 4, 14, 28, 46, 35, 36, 59, 1, 10, 11, 13};

	/**
	 * Looks cells up by index in Board's shared cube list, so the owner read here is the same
	 * state the moves change.
	 */
	private static Cell cell(int index) {
		return Board.getCubes().get(index);
	}

	@Test
	public void movesAlternateAndAGameIsDrawnOnceEveryRowHoldsBothPlayersThoughCellsAreFree() {
		Context context = RuntimeEnvironment.getApplication();
		Object[] ended = new Object[1];
		// The callbacks are static fields: two are silenced and apMoveCallback records the object
		// it is given, which the test later expects to be the ended game.
		GameController.gameStateCallback = GameController.localMoveCallback = o -> { };
		GameController.apMoveCallback = o -> ended[0] = o;
		GameController.startLocalGame(context);
		new GameRenderer(context, GameMode.LOCAL).onSurfaceCreated(null, null);
		LocalGame game = GameController.getState();

		// The first turn belongs to game.first, so this move by game.second is ignored and
		// SECOND[0] stays free for later.
		GameController.makeMove(game.second, cell(SECOND[0]));
		assertNull("out of turn", cell(SECOND[0]).getOwner());

		int moves = 0;
		while (!game.isEnded()) {
			// Checked before each move, so the game has to end while cells are still free.
			assertFalse(Board.allFilled());
			// Even counts play FIRST[moves / 2] and odd counts play SECOND[moves / 2]; for
			// example, move 5 plays SECOND[2], cell 9.
			int index = moves % 2 == 0 ? FIRST[moves / 2] : SECOND[moves / 2];
			assertSame(moves % 2 == 0 ? game.first : game.second, game.current);
			GameController.makeMove(game.current, cell(index));
			moves++;
		}
		assertTrue(game.isStalled());
		assertFalse(Board.hasWinner());
		assertSame(game, ended[0]);
		// 54 moves are 27 from each array, so every scripted cell was used.
		assertEquals(54, game.getMoveCount());

		// Cell 52 is in neither array, so it is still free, and it stays unowned because the game
		// is over.
		GameController.makeMove(game.current, cell(52));
		assertNull("no move after the end", cell(52).getOwner());
	}
}
