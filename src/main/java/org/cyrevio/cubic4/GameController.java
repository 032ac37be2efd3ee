/*
 * Holds one static LocalGame for offline play, either two local seats or a seat against a
 * VirtualPlayer, and checks and applies its moves. One of the start methods must run before any
 * call that reads state. makeMove claims the cell on Board. A game that goes on advances and
 * passes the next player to localMoveCallback. A game that ends gets a result status and is passed
 * whole to apMoveCallback.
 */
package org.cyrevio.cubic4;

import app.util.ObjectHandler;

import android.content.Context;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.LocalGame;
import org.cyrevio.cubic4.game.PlayerType;
import org.cyrevio.cubic4.game.TurnState;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.game2.Difficulty;
import org.cyrevio.cubic4.game2.Player;
import org.cyrevio.cubic4.game2.Seat;
import org.cyrevio.cubic4.game2.VirtualPlayer;

public class GameController {
	public static ObjectHandler localMoveCallback;
	public static ObjectHandler gameStateCallback;
	public static ObjectHandler apMoveCallback;
	private static LocalGame state;

	public static void notifyStateChanged() {
		// All three callbacks must be set, though only gameStateCallback is called here.
		if (gameStateCallback == null || apMoveCallback == null || localMoveCallback == null) {
			throw new IllegalArgumentException("One or more callbacks are not initialized.");
		} else {
			gameStateCallback.accept(state);
		}
	}

	public static void startLocalGame(Context context) {
		state = new LocalGame(Seat.create(context, true), Seat.create(context, false), PlayerType.localHuman);
	}

	public static void startArtificialGame(Context context, Difficulty difficulty) {
		Seat first = Seat.create(context, true);
		// The second seat is a VirtualPlayer built from the first seat and the chosen difficulty.
		state = new LocalGame(first, new VirtualPlayer(context, first, difficulty), PlayerType.localArtificial);
	}

	public static void makeMove(Player player, Cell cell) {
		if (state.current != player) {
			Analytics.debug("Wrong player tried to move");
		} else if (state.isEnded()) {
			Analytics.debug("Game has already ended. Cannot move!");
		} else {
			Board.claim(cell, player);
			if (!Board.allFilled() && !Board.hasWinner()) {
				state.applyMove(cell.index);
				localMoveCallback.accept(state.current);
			} else {
				// 3 and 4 mark the winner, 5 a full board
				state.status = state.isLocalTurn() ? 3 : 4;
				// A full board overrides the win code: a last move that both wins and fills the
				// board gives status 5.
				state.status = Board.allFilled() ? 5 : state.status;
				// Status is set before applyMove, so the state handed to apMoveCallback already
				// carries the result.
				state.applyMove(cell.index);
				apMoveCallback.accept(state);
			}
		}
	}

	public static void switchTurn() {
		// Starts a fresh LocalGame of the same type with the seats swapped; the old game's
		// progress is dropped.
		state = new LocalGame(getSecondPlayer(), getFirstPlayer(), state.type);
	}

	public static boolean isWaitingAP() {
		return state.getState() == TurnState.waitingAP;
	}

	public static boolean isWaitingLocal() {
		return state.getState() == TurnState.waitingLocal;
	}

	public static boolean isActive() {
		return state != null;
	}

	public static LocalGame getState() {
		return state;
	}

	public static Player getCurrentPlayer() {
		return state.current;
	}

	public static Player getFirstPlayer() {
		return state.first;
	}

	private static Player getSecondPlayer() {
		return state.second;
	}
}
