package org.cyrevio.cubic4.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.network.CannedServer;
import org.cyrevio.cubic4.network.NetworkTask;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdaterTest {
	/**
	 * The action the scheduled alarm's intent must carry; the first test checks this.
	 */
	private static final String ACTION = "org.example.cubic4.action.periodic_update";
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private GameServer server;
	private CannedServer canned;

	@Before
	public void startServers() throws Exception {
		server = GameServer.start(0);
		canned = new CannedServer();
		NetworkTask.baseUrl = server.baseUrl();
	}

	@After
	public void stopServers() {
		// canned.stop also settles running network tasks, so none of them finishes in the next
		// test.
		server.stop();
		canned.stop();
	}

	@Test
	public void leavingTheGameListSchedulesTheAlarmWhoseUpdateNotifiesAndOpensTheGameList() throws Exception {
		UserInfo ann = register("ann");
		UserInfo bob = register("bob");
		CannedServer.post(server.baseUrl(), "a=i", "u=" + bob.id + "&h=" + bob.hash + "&p=" + ann.id);
		PlayerPrefs.savePlayer(app, ann);

		Device device = new Device().boot();
		device.pump(1600);
		device.click("main_btn_start");
		while (shows(device, "info_pages_btn_ok"))
			device.click("info_pages_btn_ok");
		device.back();
		assertEquals("MainMenu", device.top().getClass().getSimpleName());

		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		ScheduledAlarm alarm = scheduled.get(0);
		assertEquals(ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
		assertEquals(AlarmManager.RTC, alarm.getType());
		// Due at once: the alarm service fires it (here, if the host has not yet).
		if (alarm.getTriggerAtMs() <= System.currentTimeMillis())
			shadowOf(alarms).fireAlarm(alarm);
		assertTrue(device.waitFor(() -> text() != null, 10000));
		assertEquals("bob invited you to a new game", text());
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		List<String> created = new ArrayList<>();
		// Registered only now, so only activities created after the notification tap are recorded.
		app.registerActivityLifecycleCallbacks(new Created(created));
		device.openNotification();
		// A null text means the notification is gone once the game list opens; Login must be
		// created before OnlineMatch.
		assertTrue(device.waitFor(() -> created.contains("OnlineMatch") && text() == null, 10000));
		assertTrue("Login forwards to the game list", created.indexOf("Login") >= 0
				&& created.indexOf("Login") < created.indexOf("OnlineMatch"));
	}

	@Test
	public void theTextNamesTheOpponentForEachKindOfGameAndTimeoutWarningsComeFromFtAndSt() {
		// Each row pairs a "t" answer with the expected notification text, where null means none
		// is shown. The answer is the failure message. One notification id is reused, so each row
		// replaces the last, and the final row checks that it goes away.
		Device device = bootWithAnnStored();
		// bob invited ann (player_2), who is to move after an even number of moves.
		String annToMove = game(2, 2, 1), bobToMove = game(2, 1, 1), ended = game(3, 1, 4);
		String[][] cases = {
				{answer(annToMove, "", ""), "bob made a move. It's your turn!"},
				{answer(ended, "", ""), "Your game against bob has ended"},
				{answer("", annToMove, ""), "Your game against bob will time out soon"},
				{answer("", "", annToMove), "Last warning: your game against bob is about to time out"},
				// Warnings count only where ann is to move; with none left the notification goes.
				{answer("", bobToMove, bobToMove), null},
		};
		for (String[] c : cases) {
			canned.answers.put("t", c[0]);
			broadcast(device);
			assertEquals(c[0], c[1], text());
		}
	}

	@Test
	public void inFrontNothingIsPostedAndWithNoStoredUserTheAlarmCancelsItself() {
		// With GameSession notifications set to true, the request is still made but nothing is
		// posted. With prefs cleared there is no stored user, so the broadcast removes the alarm
		// without making a request, and requests stays ["t"].
		Device device = bootWithAnnStored();
		canned.answers.put("t", answer(game(2, 2, 1), "", ""));
		GameSession.setNotifications(app, true);
		broadcast(device);
		assertEquals(List.of("t"), canned.requests);
		assertNull(text());

		GameSession.setNotifications(app, false);
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
		BackgroundUpdater.schedule(app);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		broadcast(device);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(List.of("t"), canned.requests);
	}

	private Device bootWithAnnStored() {
		// Set before boot, so every request from boot on reaches the canned server. The stored id
		// 1 matches player_2 in game().
		NetworkTask.baseUrl = canned.baseUrl();
		PlayerPrefs.savePlayer(app, new UserInfo(1, "ann", "hash", 0));
		Device device = new Device().boot();
		device.pump(1600);
		// Turned off after boot so broadcasts can post; the in-front test turns it on to suppress
		// posting.
		GameSession.setNotifications(app, false);
		return device;
	}

	/** The alarm's broadcast, then time until its request (if any) is answered and handled. */
	private static void broadcast(Device device) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ACTION));
		// This pump delivers the broadcast, whose receiver may queue a network task.
		device.pump(16);
		// Network tasks run one after another: this one runs once the update's task has posted its result.
		AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks in order, so this marker runs only after any task queued
		// before it. With no task queued it runs at once. The last pump delivers the posted
		// result.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		assertTrue(device.waitFor(done::get, 10000));
		device.pump(16);
	}

	/** A game of bob (player_1, id 2) and ann (player_2, id 1). */
	private static String game(long id, int moves, int state) {
		return "{\"_id\":" + id + ",\"player_1\":2,\"player_2\":1,\"timestamp\":\"2024-05-01 10:00:00\",\"state\":" + state
				+ ",\"m_count\":" + moves + ",\"moves\":\"" + "5_6_7".substring(0, Math.max(0, 2 * moves - 1)) + "\"}";
	}

	private static String answer(String games, String ft, String st) {
		String player = ",\"timestamp\":\"2024-05-01 10:00:00\",\"score\":0}";
		// games, ft and st are JSON arrays of game objects. The players object maps id strings to
		// players, with the given game text put in unchanged.
		return "{\"games\":[" + games + "],\"ft\":[" + ft + "],\"st\":[" + st + "],\"players\":{"
				+ "\"1\":{\"_id\":1,\"name\":\"ann\"" + player + ",\"2\":{\"_id\":2,\"name\":\"bob\"" + player + "}}";
	}

	private UserInfo register(String name) throws Exception {
		JSONObject o = new JSONObject(CannedServer.post(server.baseUrl(), "a=r", "u=" + name + "&pw=secret&dm=x"));
		return new UserInfo(o.getLong("_id"), name, o.getString("hash"), 0);
	}

	/** The text of the game notification (id 16), or null when none is shown. */
	private String text() {
		Notification n = shadowOf(notifications).getNotification(null, 16);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static boolean shows(Device device, String name) {
		// Relies on find throwing IllegalArgumentException when nothing matches.
		try {
			device.find(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Records the simple class name of each created activity, in creation order.
	 */
	private static final class Created implements Application.ActivityLifecycleCallbacks {
		private final List<String> names;

		Created(List<String> names) {
			this.names = names;
		}

		@Override public void onActivityCreated(Activity a, Bundle b) { names.add(a.getClass().getSimpleName()); }
		@Override public void onActivityStarted(Activity a) {}
		@Override public void onActivityResumed(Activity a) {}
		@Override public void onActivityPaused(Activity a) {}
		@Override public void onActivityStopped(Activity a) {}
		@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		@Override public void onActivityDestroyed(Activity a) {}
	}
}
