/*
 * Runnable that redraws the waiting status from CampaignManager's transmitting flag and current
 * campaign, using the activity as context.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.CampaignManager;

class RemoteGameRefreshTask implements Runnable {
	final RemoteGameActivity activity;
	
	RemoteGameRefreshTask(RemoteGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.dialog.showWaitingStatus(activity, CampaignManager.isTransmitting(),
				CampaignManager.getCampaign());	
	}
}
