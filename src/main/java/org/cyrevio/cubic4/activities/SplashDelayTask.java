/*
 * Opens MainMenu and then finishes the splash screen, so going back from the menu does not return
 * to it.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;

class SplashDelayTask implements Runnable {
	final SplashScreen splash;
	
	SplashDelayTask(SplashScreen splash) {
		this.splash = splash;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(splash, MainMenu.class);
		splash.startActivity(intent);
		splash.finish();
	}
}
