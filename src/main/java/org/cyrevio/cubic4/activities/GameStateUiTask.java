package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game2.Board;

/**
 * Refreshes the status first, then sends the next request with the campaign id and this state's
 * index. A winner on the Board selects newWinRequest, otherwise newDrawRequest. Both report to
 * finalMoveListener.
 */
class GameStateUiTask implements Runnable {
	final Cell cell;
	final RemoteGameListener outer;

	GameStateUiTask(RemoteGameListener outer, Cell cell) {
		this.outer = outer;
		this.cell = cell;
	}

	@Override
	public void run() {
		outer.activity.dialog.showWaitingStatus(outer.activity, CampaignManager.isTransmitting(),
				CampaignManager.getCampaign());

		if (Board.hasWinner()) {
			outer.activity.newWinRequest(outer.activity, outer.activity.finalMoveListener)
						 .setMove(CampaignManager.getCampaign().id, cell.index)
						 .execute();
		} else {
			outer.activity.newDrawRequest(outer.activity, outer.activity.finalMoveListener)
						 .setMove(CampaignManager.getCampaign().id, cell.index)
						 .execute();
		}
	}
}
