/*
 * Play-again handler that records what the next screen should start and then finishes the game
 * activity. Online games queue the current campaign opponent's id with OnlineMatch; local games
 * set QuickMatch's launch flag.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.view.View;

import org.cyrevio.cubic4.CampaignManager;

class GameHudPlayAgainClickListener implements View.OnClickListener {
	final GameHud hud;
	final boolean isOnline;
	final Activity activity;
	GameHudPlayAgainClickListener(GameHud hud, boolean isOnline, Activity activity) {
		this.hud = hud;
		this.isOnline = isOnline;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (isOnline) {
			OnlineMatch.setPendingOpponentId(CampaignManager.getCampaign().getOpponent().id);
		} else {
			QuickMatch.setLaunchPending(true);
		}
		activity.finish();
	}
}
