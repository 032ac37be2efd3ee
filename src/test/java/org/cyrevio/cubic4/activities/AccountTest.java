/*
 * Exercises the sign-up and log-in screens against a GameServer that OnlineFixture runs in the
 * same process. A rejected form shows a toast, stays on its screen and saves nothing. Valid input
 * stores the server's id and hash through PlayerPrefs and opens OnlineMatch. Refusals from the
 * server show entries of the failure_reasons array.
 */
package org.cyrevio.cubic4.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.host.Device;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5 sign up and J6 log in, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private OnlineFixture online;

	@Before
	public void setUp() throws Exception {
		// A new fixture for each test also resets the static base URL, the pending opponent and
		// the default preferences.
		online = new OnlineFixture();
	}

	@After
	public void tearDown() {
		// Stopped after each test so no server outlives it.
		online.stop();
	}

	/**
	 * Shared check for a refused form: the latest toast is the given string, the screen has not
	 * changed, and no player was saved.
	 */
	private void assertToast(int text, Class<?> stillOn, Device device) {
		assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
		assertEquals(stillOn, device.top().getClass());
		assertNull(PlayerPrefs.loadPlayer(app));
	}

	@Test
	public void signUpChecksTheFormThenRegistersStoresTheUserAndOpensTheGameList() throws Exception {
		Device device = OnlineFixture.start();
		device.click("no_account_btn_register");
		device.type("sign_up_txt_username", "alice");
		device.type("sign_up_txt_password", "secret");
		// The repeat differs from the password only in letter case, and it is still refused with
		// the mismatch toast.
		device.type("sign_up_txt_pwd_repeat", "secreT");
		device.click("sign_up_btn_register");
		assertToast(R.string.sign_up_pwd_miss_match, SignUp.class, device);
		device.type("sign_up_txt_pwd_repeat", "secret");
		device.type("sign_up_txt_username", " a ");
		device.click("sign_up_btn_register");
		// " a " is refused with the minimum-length toast for names.
		assertToast(R.string.sign_up_min_username_length, SignUp.class, device);
		device.type("sign_up_txt_username", "alice");
		device.type("sign_up_txt_password", "123456789012345678901");
		device.type("sign_up_txt_pwd_repeat", "123456789012345678901");
		device.click("sign_up_btn_register");
		// A 21-character password is refused with the password-length toast even though both
		// fields match.
		assertToast(R.string.sign_up_min_pwd_length, SignUp.class, device);

		device.type("sign_up_txt_password", "secret");
		device.type("sign_up_txt_pwd_repeat", "secret");
		device.click("sign_up_btn_register");
		// Registration goes over the network, so the test waits up to 5000 ms for OnlineMatch.
		assertTrue(device.waitFor(() -> device.top() instanceof OnlineMatch, 5000));
		UserInfo stored = PlayerPrefs.loadPlayer(app);
		// The server's own record for alice, fetched with action "a=v" and her password, gives the
		// id and hash the app must have saved.
		JSONObject registered = new JSONObject(online.post(null, "a=v", "u", "alice", "pw", "secret"));
		assertEquals("alice", stored.name);
		assertEquals(registered.getLong("_id"), stored.id);
		assertEquals(registered.getString("hash"), stored.hash);
	}

	@Test
	public void logInChecksTheFormThenStoresTheUserAndAStoredUserSkipsTheForm() throws Exception {
		// carol is registered straight on the server with the fixture's password "secret".
		UserInfo carol = online.register("carol");
		Device device = OnlineFixture.start();
		device.click("no_account_btn_login");
		device.type("login_txt_username", " c ");
		device.type("login_txt_password", "secret");
		device.click("login_btn_login");
		assertToast(R.string.login_no_user_name, Login.class, device);
		device.type("login_txt_username", "carol");
		device.type("login_txt_password", "s");
		device.click("login_btn_login");
		// A one-letter password brings the same toast as the padded name.
		assertToast(R.string.login_no_user_name, Login.class, device);

		device.type("login_txt_password", "secret");
		device.click("login_btn_login");
		assertTrue(device.waitFor(() -> device.top() instanceof OnlineMatch, 5000));
		UserInfo stored = PlayerPrefs.loadPlayer(app);
		assertEquals(carol.id, stored.id);
		assertEquals("carol", stored.name);
		assertEquals(carol.hash, stored.hash);

		// Backs out to the main menu; start then opens OnlineMatch at once, without a form,
		// because a player is stored.
		while (!(device.top() instanceof MainMenu))
			device.back();
		device.click("main_btn_start");
		assertEquals(OnlineMatch.class, device.top().getClass());
	}

	@Test
	public void aTakenNameAndAWrongPasswordShowTheServersFailureReason() throws Exception {
		// The server already holds "bob", and registering "Bob" is refused with
		// failure_reasons[2], so the name check ignores letter case.
		online.register("bob");
		Device device = OnlineFixture.start();
		device.click("no_account_btn_register");
		device.type("sign_up_txt_username", "Bob");
		device.type("sign_up_txt_password", "secret");
		device.type("sign_up_txt_pwd_repeat", "secret");
		device.click("sign_up_btn_register");
		String taken = app.getResources().getStringArray(R.array.failure_reasons)[2];
		assertTrue(device.waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(SignUp.class, device.top().getClass());
		assertNull(PlayerPrefs.loadPlayer(app));

		device.back();
		device.click("no_account_btn_login");
		device.type("login_txt_username", "bob");
		device.type("login_txt_password", "wrong");
		device.click("login_btn_login");
		// Index 1 of failure_reasons is the toast for a wrong password.
		String wrong = app.getResources().getStringArray(R.array.failure_reasons)[1];
		assertTrue(device.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Pumping after the toast checks that the app stays on Login and does not move on late.
		device.pump(500);
		assertEquals(Login.class, device.top().getClass());
		assertNull(PlayerPrefs.loadPlayer(app));
	}
}
