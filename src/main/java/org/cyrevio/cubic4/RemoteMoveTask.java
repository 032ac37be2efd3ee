/*
 * Runnable queued by CampaignManager.onRemoteMove; it plays the response's last move as the
 * campaign's current player through makeMove.
 */
package org.cyrevio.cubic4;

import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.response.GameStateResponse;

final class RemoteMoveTask implements Runnable {
	final GameStateResponse event;

	RemoteMoveTask(GameStateResponse response) {
		event = response;
	}

	@Override
	public void run() {
		// Apply the move received from the remote side
		CampaignManager.makeMove(CampaignManager.campaign.current, Board.getCubes().get(event.getLastMove()));
	}
}
