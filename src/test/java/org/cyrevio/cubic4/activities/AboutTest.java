/*
 * Drives the About screen on a booted Device. It checks the version label against the package's
 * versionName, then checks that every seventh tap on the developer label switches
 * NetworkTask.baseUrl between two servers and shows a toast.
 */
package org.cyrevio.cubic4.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.network.NetworkTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private static final String PRODUCTION = "https://server.cubic4.example/cubicrest/rest.php?";
	// The testing server is a setting; here it names this machine, never the address in the code.
	private static final String TESTING = "http://127.0.0.1:9/cubic4/cubicrest/rest.php?";

	@Before
	public void pointTheTestingServerHere() {
		// The testing server's address comes from this system property. baseUrl is static, so it
		// is reset here to keep state from other tests out.
		System.setProperty("cubic4.testing.server", TESTING);
		NetworkTask.baseUrl = PRODUCTION;
	}

	@After
	public void clearTheSetting() {
		// Cleared after each test so the property does not carry into later tests in the same JVM.
		System.clearProperty("cubic4.testing.server");
	}

	@Test
	public void showsTheVersionAndEverySeventhTapOnTheDeveloperSwitchesTheServer() throws Exception {
		Device device = new Device().boot();
		device.pump(1600);
		device.click("main_btn_about");
		String versionName = device.top().getPackageManager().getPackageInfo(device.top().getPackageName(), 0).versionName;
		assertEquals("Version " + versionName, ((TextView) device.top().findViewById(R.id.about_lbl_version)).getText().toString());

		// Six taps are not enough: the URL is unchanged and no toast has been shown.
		for (int i = 0; i < 6; i++)
			device.click("about_lbl_developer");
		assertEquals(PRODUCTION, NetworkTask.baseUrl);
		assertEquals(0, shadowOf(device.top().getApplication()).getShownToasts().size());

		// The seventh tap switches to the testing server.
		device.click("about_lbl_developer");
		assertEquals(TESTING, NetworkTask.baseUrl);
		assertEquals("You switched to the testing server!\n Make sure it's running.", ShadowToast.getTextOfLatestToast());

		// Seven more taps, fourteen in all, switch back to the production URL with a different
		// toast.
		for (int i = 0; i < 7; i++)
			device.click("about_lbl_developer");
		assertEquals(PRODUCTION, NetworkTask.baseUrl);
		assertEquals("You switched to the application server!", ShadowToast.getTextOfLatestToast());
	}
}
