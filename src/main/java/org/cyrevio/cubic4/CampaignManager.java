/*
 * Drives one remote game held in static state: the registered callbacks, the current ActiveGame,
 * and a transmitting flag. setCampaign must come before startCampaign, which replays the recorded
 * moves onto Board. makeMove claims the cell on Board and then routes the move. A game that goes
 * on goes to transmitToLocal or applyLocalMove; a won or full board goes to transmitToAp or
 * onLocalMove. onRemoteMove queues matching server moves onto the game view, and they come back
 * through makeMove.
 */
package org.cyrevio.cubic4;

import app.util.ObjectHandler;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.Move;
import org.cyrevio.cubic4.game.TurnState;
import org.cyrevio.cubic4.activities.RemoteGameActivity;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.game2.Player;
import org.cyrevio.cubic4.response.GameStateResponse;

public class CampaignManager {
	/**
	 * startCampaign checks that all five callbacks are set and throws otherwise; later calls use
	 * them without null checks.
	 */
	public static ObjectHandler startCallback;
	public static ObjectHandler remoteMoveCallback;
	public static ObjectHandler apMoveCallback;
	public static ObjectHandler localMoveCallback;
	public static ObjectHandler stateCallback;
	/**
	 * True from transmitToLocal or transmitToAp until startCampaign, onLocalMove or applyLocalMove
	 * clears it; while it is true, makeMove ignores every move.
	 */
	private static boolean transmitting;

	static ActiveGame campaign;

	public static void startCampaign() {
		if (startCallback == null || localMoveCallback == null || remoteMoveCallback == null || stateCallback == null || apMoveCallback == null) {
			throw new IllegalArgumentException("One or more callbacks are not initialized.");
		} else {
			transmitting = false;

			// Each recorded move claims its cube by index, so Board matches the campaign before
			// startCallback receives it.
			for (Move move : campaign.moves) {
				Board.claim(Board.getCubes().get(move.index), move.player);
			}

			Analytics.debugWithTag("CAMPAIGN", "Game: " + campaign);
			Analytics.debugWithTag("CAMPAIGN", "Current: " + campaign.current);
			startCallback.accept(campaign);
		}
	}

	public static void onLocalMove(Cell cell) {
		transmitting = false;

		// On a full board the cell is recorded as a stall, otherwise as an ordinary move.
		if (Board.allFilled()) {
			campaign.recordStall(cell.index);
		} else {
			campaign.recordMove(cell.index);
		}

		remoteMoveCallback.accept(campaign);
	}

	public static void setCampaign(ActiveGame activeGame) {
		campaign = activeGame;
	}

	public static void onRemoteMove(GameStateResponse response) {
		Analytics.debugWithTag("CAMPAIGN", response.moveCount + " " + campaign.getMoveCount());
		// Accepts only this game's id, while waiting on the remote side, and only the next move:
		// with a local count of 6, moveCount 7 is queued and 8 is dropped.
		if (response.gameId == campaign.id && campaign.isWaitingRemote() && campaign.getMoveCount() + 1 == response.moveCount) {
			Analytics.debugWithTag("CAMPAIGN", "Movement received from external source!");
			RemoteGameActivity.gameView.queueEvent(new RemoteMoveTask(response));
		}
	}

	public static void makeMove(Player player, Cell cell) {
		if (campaign.current != player) {
			Analytics.debug("Wrong player tried to move");
		} else if (campaign.isEnded()) {
			Analytics.debug("Game has already ended. Cannot move!");
		} else if (transmitting) {
			Analytics.debug("Transmitting move...");
		} else {
			// The cell is claimed first, so allFilled and hasWinner include this move.
			Board.claim(cell, player);
			boolean local = campaign.isOwnedByLocal();
			if (!Board.allFilled() && !Board.hasWinner()) {
				if (local) {
					transmitToLocal(cell);
				} else {
					applyLocalMove(cell);
				}
			} else if (local) {
				transmitToAp(cell);
			} else {
				onLocalMove(cell);
			}
		}
	}

	public static void clearCampaign() {
		campaign = null;
	}

	public static void applyLocalMove(Cell cell) {
		transmitting = false;
		campaign.applyMove(cell.index);
		stateCallback.accept(campaign.current);
	}

	private static void transmitToAp(Cell cell) {
		transmitting = true;
		apMoveCallback.accept(cell);
	}

	public static boolean hasCampaign() {
		return campaign != null;
	}

	public static Player getCurrentPlayer() {
		return campaign.current;
	}

	private static void transmitToLocal(Cell cell) {
		transmitting = true;
		localMoveCallback.accept(cell);
	}

	public static ActiveGame getCampaign() {
		return campaign;
	}

	public static boolean isTransmitting() {
		return transmitting;
	}

	public static boolean isWaitingLocal() {
		return campaign.getState() == TurnState.waitingLocal;
	}

	public static boolean isWaitingAP() {
		return campaign.getState() == TurnState.waitingAP;
	}
}
