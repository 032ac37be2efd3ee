/*
 * Tests invitations against a GameServer run in the same process. One user finds another by search
 * and invites her; the same Device then switches the stored user and accepts. Another user
 * declines one game, quits another and is refused on a withdrawn invitation. Game-list rows are
 * read through OnlineFixture.rows and matched by prefix.
 */
package org.cyrevio.cubic4.activities;

import static org.cyrevio.cubic4.activities.OnlineFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.host.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J8 finding a player and inviting them, J9 answering invitations and quitting. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private OnlineFixture online;

	@Before
	public void setUp() throws Exception {
		online = new OnlineFixture();
	}

	@After
	public void tearDown() {
		online.stop();
	}

	/**
	 * True only when the section holds exactly one game row and it starts with the given text, so
	 * the time and colour at its end are ignored.
	 */
	private static boolean listed(Activity list, int sectionId, String row) {
		List<String> rows = rows(list, sectionId);
		return rows.size() == 1 && rows.get(0).startsWith(row);
	}

	@Test
	public void aPlayerFoundBySearchIsInvitedAndTheOtherUserAccepts() throws Exception {
		UserInfo alice = online.register("alice"), carol = online.register("carol");
		OnlineFixture.logIn(alice);
		// the cache is full (20 players): the player chosen next takes the oldest one's place
		ArrayList<OnlinePlayer> cached = new ArrayList<>();
		// Twenty cached players with ids 100 to 119 are stored as JSON under key_cached_players
		// before the app boots.
		for (int i = 0; i < 20; i++)
			cached.add(new OnlinePlayer(100 + i, "cached" + i, 0, "2024-05-01 10:00:00"));
		PlayerPrefs.saveString(app, "key_cached_players", OnlinePlayer.toJsonArray(cached));
		Device device = OnlineFixture.start();
		Activity aliceList = device.top();
		// Waits until no loading dialog is showing before tapping.
		assertTrue(device.waitFor(OnlineFixture::idle, 5000));
		device.click("online_btn_new_game");
		assertEquals(Search.class, device.top().getClass());
		// The button starts disabled and is enabled by typing, through SearchTextWatcher.
		assertFalse(device.find("search_btn_search").isEnabled());
		device.type("search_txt_search", "zz");
		assertTrue(device.find("search_btn_search").isEnabled());
		device.click("search_btn_search");
		// "zz" matches no registered name, so the no-players toast is awaited.
		assertTrue(device.waitFor(() -> app.getString(R.string.no_players_found).equals(ShadowToast.getTextOfLatestToast()), 5000));
		device.type("search_txt_search", "");
		// Clearing the field disables the button again.
		assertFalse(device.find("search_btn_search").isEnabled());
		device.type("search_txt_search", "car");
		device.click("search_btn_search");
		// "car" finds carol, shown with her name and a score of 0.
		assertTrue(device.waitFor(() -> device.screen().contains("\"carol\"\n\"Score: 0\""), 5000));

		device.click("carol");
		// Choosing a player returns to the same list activity instance, which gains a waiting row
		// for her.
		assertTrue(device.top() == aliceList);
		assertTrue(device.waitFor(() -> listed(aliceList, R.id.online_ll_active_games, "carol / Waiting for carol to accept"), 5000));
		assertEquals(app.getString(R.string.online_invite_send), ShadowToast.getTextOfLatestToast());
		// carol is cached: listed when Search opens next
		device.click("online_btn_new_game");
		assertTrue(device.screen().contains("\"carol\"\n\"Score: 0\""));
		// cached0, the oldest, was dropped while cached1 stays, so the cache still holds 20.
		assertFalse(device.screen().contains("\"cached0\""));
		assertTrue(device.screen().contains("\"cached1\""));
		device.back();

		// carol, on her device, accepts the invitation with a tap
		assertTrue(device.waitFor(OnlineFixture::idle, 5000));
		// Back to the main menu so the stored user can be switched before the list opens again.
		device.back();
		OnlineFixture.logIn(carol);
		device.click("main_btn_start");
		Activity carolList = device.top();
		assertTrue(device.waitFor(() -> listed(carolList, R.id.online_ll_active_games, "alice / alice invited you to a game"), 5000));
		// Tapping the invitation row accepts it, and the row then says it is carol's turn.
		device.click("alice invited you to a game");
		assertTrue(device.waitFor(() -> listed(carolList, R.id.online_ll_active_games, "alice / It's your turn"), 5000));
	}

	@Test
	public void inviteeDeclinesAndQuitsAfterConfirming() throws Exception {
		UserInfo me = online.register("me"), bob = online.register("bob");
		// One invitation from bob stays open and a second one is accepted by me, so the list shows
		// two active rows.
		online.invite(bob, me);
		online.act(me, "a", online.invite(bob, me));
		OnlineFixture.logIn(me);
		Device device = OnlineFixture.start();
		Activity list = device.top();
		assertTrue(device.waitFor(() -> rows(list, R.id.online_ll_active_games).size() == 2, 5000));

		device.click("Decline");
		device.click("Cancel");
		// Cancel in the confirmation dialog leaves both rows in place.
		assertEquals(2, rows(list, R.id.online_ll_active_games).size());
		device.click("Decline");
		assertTrue(device.screen().contains(app.getString(R.string.lbl_confirm_decline)));
		// The dialog's own Decline button confirms: the declined game moves to the ended section
		// and the accepted one stays active.
		device.click("Decline");
		assertTrue(device.waitFor(() -> listed(list, R.id.online_ll_ended_games, "bob vs you / You declined the invitation"), 5000));
		assertTrue(listed(list, R.id.online_ll_active_games, "bob / It's your turn"));

		device.click("Quit game");
		assertTrue(device.screen().contains(app.getString(R.string.lbl_confirm_quit)));
		// Confirming the quit empties the active section and adds an ended row for the game.
		device.click("Quit game");
		assertTrue(device.waitFor(() -> rows(list, R.id.online_ll_active_games).isEmpty()
				&& rows(list, R.id.online_ll_ended_games).stream().anyMatch(r -> r.startsWith("bob vs you / You quit the game")), 5000));

		// a stale invitation (bob has withdrawn it) is refused with the server's reason
		long withdrawn = online.invite(bob, me);
		// Device time is advanced so the list can load again and show the new invitation.
		device.pump(10000);
		assertTrue(device.waitFor(() -> rows(list, R.id.online_ll_active_games).size() == 1, 5000));
		// bob quits this game before me answers, so tapping the invitation is refused with
		// failure_reasons[3].
		online.act(bob, "q", withdrawn);
		device.click("bob invited you to a game");
		String notAllowed = app.getResources().getStringArray(R.array.failure_reasons)[3];
		assertTrue(device.waitFor(() -> notAllowed.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}
}
