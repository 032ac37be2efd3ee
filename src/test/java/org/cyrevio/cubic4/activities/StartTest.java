/*
 * Boots the whole app against a GameServer and checks that the splash screen hands over to the
 * main menu and that each menu button opens its screen and backs out to the menu again.
 */
package org.cyrevio.cubic4.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.network.NetworkTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port; baseUrl is static, so it is set before the app
		// boots.
		server = GameServer.start(0);
		NetworkTask.baseUrl = server.baseUrl();
	}

	@After
	public void stopServer() {
		// Device.settle runs while the server is still up.
		Device.settle();
		server.stop();
	}

	@Test
	public void splashHandsOverToMainMenuWhoseButtonsOpenTheirScreens() {
		Device device = new Device().boot();
		assertEquals(SplashScreen.class, device.top().getClass());
		// Still the splash at 1400 ms and the menu by 1600 ms, so the hand-over comes between the
		// two.
		device.pump(1400);
		assertEquals(SplashScreen.class, device.top().getClass());
		device.pump(200);
		assertEquals(MainMenu.class, device.top().getClass());
		assertNotNull(((CubicApp) device.top().getApplication()).getTracker(TrackerType.APP_TRACKER));

		// Each pair is a button id and the simple class name of the screen it opens.
		String[][] buttons = {{"main_btn_start", "PreLogin"}, {"main_btn_quick_match", "QuickMatch"},
				{"main_btn_about", "AboutActivity"}, {"main_btn_top_50", "Top50"}};
		for (String[] button : buttons) {
			device.click(button[0]);
			assertEquals(button[1], device.top().getClass().getSimpleName());
			// Top 50 loads behind a progress dialog: let the request end before leaving.
			device.waitFor(() -> device.dialog() == null, 5000);
			// Backs out for as long as needed, since a screen can stack more than one activity.
			while (device.top() != null && device.top().getClass() != MainMenu.class)
				device.back();
			assertEquals(MainMenu.class, device.top().getClass());
		}
	}
}
