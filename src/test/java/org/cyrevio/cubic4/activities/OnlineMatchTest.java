/*
 * Robolectric tests of the online game list: each test registers users on a fresh OnlineFixture,
 * shapes their games with invite and act calls, stores a login, starts the app and then reads the
 * rows the list shows. Everything the list must show has to exist before OnlineFixture.start,
 * because the list loads once on opening and then only on its refresh. The fixture is built before
 * each test and stopped after it, so no game carries over between tests. Row checks compare texts
 * as sorted lists, so the order within a section is not asserted.
 */
package org.cyrevio.cubic4.activities;

import static org.cyrevio.cubic4.activities.OnlineFixture.colour;
import static org.cyrevio.cubic4.activities.OnlineFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.activities.items.GameItem;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.game2.ConfiguredPlayer;
import org.cyrevio.cubic4.host.Device;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J7 the online game list, and the changes pages (J4) on its first showing. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	/**
	 * Used to build a row view without an activity and to write PlayerPrefs before the app starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private OnlineFixture online;

	@Before
	public void setUp() throws Exception {
		online = new OnlineFixture();
	}

	@After
	public void tearDown() {
		// aFailedLoadOffersRetryAndGoBack has already stopped the fixture by this point, so there
		// this is the second stop.
		online.stop();
	}

	private static List<String> sorted(List<String> rows) {
		// Sorting a copy leaves the caller's list untouched, including the varargs array behind
		// Arrays.asList.
		List<String> copy = new ArrayList<>(rows);
		Collections.sort(copy);
		return copy;
	}

	private static boolean shows(Activity activity, int sectionId, String... rows) {
		// Both sides are sorted, so order is ignored but duplicates still count: two rows reading
		// "bob / …" need two matching strings.
		return sorted(rows(activity, sectionId)).equals(sorted(Arrays.asList(rows)));
	}

	@Test
	public void gameListShowsActiveAndEndedSectionsAndRefreshesEveryTenSeconds() throws Exception {
		UserInfo me = online.register("me"), bob = online.register("bob"), cat = online.register("cat"),
				dan = online.register("dan"), eve = online.register("eve");
		// bob's open invitation to me, shown as the "Decline" row.
		online.invite(bob, me);
		online.invite(me, cat);
		online.act(me, "a", online.invite(dan, me));
		online.act(bob, "a", online.invite(me, bob));
		// The "c" action on cat's invitation gives the ended "You declined the invitation" row.
		online.act(me, "c", online.invite(cat, me));
		// This game is accepted and then quit by dan, so it ends up in the ended section.
		long quit = online.invite(me, dan);
		online.act(dan, "a", quit);
		online.act(dan, "q", quit);
		OnlineFixture.logIn(me);
		Device device = OnlineFixture.start();
		Activity list = device.top();
		// The list loads asynchronously, so the active rows are polled for up to 5 s.
		assertTrue(device.waitFor(() -> shows(list, R.id.online_ll_active_games,
				"bob / bob invited you to a game / just now / Decline " + colour(R.color.accept_invite),
				"cat / Waiting for cat to accept / just now / Quit game " + colour(R.color.waiting_accept_invite),
				"dan / It's your turn / just now / Quit game " + colour(R.color.your_turn),
				"bob / Waiting for your opponent / just now / Quit game " + colour(R.color.waiting_other)), 5000));
		// This is checked without waiting, so the ended section must already be filled once the
		// active one matches.
		assertTrue(shows(list, R.id.online_ll_ended_games,
				"cat vs you / You declined the invitation #ffffffff",
				"You vs dan / dan quit the game " + colour(R.color.blue_3_light)));
		assertEquals(View.VISIBLE, list.findViewById(R.id.online_rl_games).getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.online_rl_no_games).getVisibility());

		// a new invitation shows up with the refresh 10 s later, not before
		online.invite(cat, me);
		// pump moves the app's clock on by 8 s, short of the 10 s refresh. The 300 ms of real time
		// lets any request that did start get its answer, so the count of 4 is not just a slow
		// reply.
		device.pump(8000);
		device.realTime(300);
		assertEquals(4, rows(list, R.id.online_ll_active_games).size());
		// These 2 more seconds reach the 10 s mark, and the fifth row arrives with that refresh.
		device.pump(2000);
		assertTrue(device.waitFor(() -> rows(list, R.id.online_ll_active_games).size() == 5, 5000));

		// eve has no games: the "no games" view takes the list's place
		device.back();
		// The new login is stored before the list opens again, because the list is opened anew by
		// the start button.
		OnlineFixture.logIn(eve);
		device.click("main_btn_start");
		// The view is looked up once and its visibility is polled, since the list fills it only
		// after loading.
		View noGames = device.top().findViewById(R.id.online_rl_no_games);
		assertTrue(device.waitFor(() -> noGames.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.INVISIBLE, device.top().findViewById(R.id.online_rl_games).getVisibility());
	}

	@Test
	public void rowAgeCountsDaysHoursAndMinutes() {
		// bob serves as both players, so the game's time is the only input that varies.
		ConfiguredPlayer bob = new ConfiguredPlayer(new org.cyrevio.cubic4.model.Player(2, "bob", 0, "2020-01-01 10:00:00"));
		DateTime now = DateTime.now();
		// Each case pairs an age with its label: 2 h 5 min keeps both parts, while 1 day 3 h drops
		// the hours and shows "1 day"; 30 s is "just now".
		Object[][] cases = {{now.minusSeconds(30), "just now"}, {now.minusMinutes(5), "5 min"},
				{now.minusHours(2).minusMinutes(5), "2 h 5 min"}, {now.minusDays(1).minusHours(3), "1 day"},
				{now.minusDays(10), "10 days"}};
		for (Object[] c : cases) {
			ActiveGame game = new ActiveGame(1, bob, bob, (DateTime) c[0], new int[0], 1);
			// GameItem is built with nulls and asked for its view directly, so only the age text
			// is under test.
			View row = new GameItem(null, game, 0, null).createView(app);
			assertEquals(c[1], ((TextView) row.findViewById(R.id.game_item_txt_time)).getText().toString());
		}
	}

	/** The shown alert with "Retry" and "Go back" (the progress dialog is an AlertDialog too). */
	private static Dialog retryDialog() {
		// Only the latest dialog is checked: while the progress dialog is the latest one, this
		// returns null even if an older alert is open.
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
				&& "Retry".equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())
				&& "Go back".equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString()) ? d : null;
	}

	@Test
	public void aFailedLoadOffersRetryAndGoBack() throws Exception {
		OnlineFixture.logIn(online.register("me"));
		// The server is stopped before the app starts, so the first list load fails.
		online.stop();
		Device device = OnlineFixture.start();
		assertTrue(device.waitFor(() -> retryDialog() != null, 5000));
		// first is kept so the wait below can tell a new dialog, shown after Retry failed again,
		// from the old one.
		Dialog first = retryDialog();
		device.click("Retry");
		assertTrue(device.waitFor(() -> retryDialog() != null && retryDialog() != first, 5000));
		device.click("Go back");
		// "Go back" closes the list and leaves the main menu on top.
		assertEquals(MainMenu.class, device.top().getClass());
	}

	@Test
	public void changesPagesShowOnTheFirstGameListOnly() throws Exception {
		OnlineFixture.logIn(online.register("me"));
		// A false value for this key makes the list show the changes pages when it opens.
		PlayerPrefs.saveBoolean(app, "key_changes_v1", false);
		Device device = OnlineFixture.start();
		// Three pages in turn: the button reads "Got it" on the first two and "Let's go!" on the
		// last.
		for (String button : new String[] {"Got it", "Got it", "Let's go!"}) {
			assertEquals(button, ((TextView) device.find("info_pages_btn_ok")).getText().toString());
			device.click("info_pages_btn_ok");
		}
		assertFalse(device.screen().contains("info_pages_btn_ok"));
		// A second opening of the list in the same run must show no pages.
		device.back();
		device.click("main_btn_start");
		assertEquals(OnlineMatch.class, device.top().getClass());
		assertFalse(device.screen().contains("info_pages_btn_ok"));
	}
}
