/*
 * Starts a GameServer on port 0 and points NetworkTask's static base URL at it. Tests then create
 * users, invitations and game actions by posting form bodies straight to the server, store a user
 * as logged in through PlayerPrefs, boot a Device, and read game rows back from the views. Tests
 * create one fixture per test and stop it afterwards.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.activities.items.BaseGameItem;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.network.NetworkTask;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.GameServer;

/**
 * Test fixture for the online screens: the game server stand-in in-process, users and games made
 * on it as the other players' devices would, and a reading of the game list's rows.
 */
final class OnlineFixture {
	final GameServer server;
	/**
	 * Keeps a repeated stop call from stopping the server twice.
	 */
	private boolean stopped;

	OnlineFixture() throws IOException {
		server = GameServer.start(0);
		NetworkTask.baseUrl = server.baseUrl();
		// The pending opponent is set to -1 and the default shared preferences are cleared, so no
		// state from an earlier test reaches the app.
		OnlineMatch.setPendingOpponentId(-1);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	void stop() {
		// Device.settle is called before the server stops.
		Device.settle();
		if (!stopped)
			server.stop();
		stopped = true;
	}

	/** Registers a user (password "secret") on the server. */
	UserInfo register(String name) throws Exception {
		JSONObject o = new JSONObject(post(null, "a=r", "u", name, "pw", "secret"));
		return new UserInfo(o.getLong("_id"), name, o.getString("hash"), 0);
	}

	/** Invites a user; returns the new game's id (the list is newest first). */
	long invite(UserInfo from, UserInfo to) throws Exception {
		return new JSONObject(post(from, "a=i", "p", to.id + "")).getJSONArray("games").getJSONObject(0).getLong("_id");
	}

	/** a (accept), c (decline) or q (quit) on a game, as that user. */
	void act(UserInfo user, String action, long game) throws Exception {
		post(user, "a=" + action, "g", game + "");
	}

	/** Stores the user as the app's logged-in user; the changes pages count as seen. */
	static void logIn(UserInfo user) {
		PlayerPrefs.savePlayer(RuntimeEnvironment.getApplication(), user);
		PlayerPrefs.saveBoolean(RuntimeEnvironment.getApplication(), "key_changes_v1", true);
	}

	String post(UserInfo user, String action, String... params) throws Exception {
		// The user's id and hash start the body as u and h; params are name and value pairs with
		// URL-encoded values. For example, an invitation from user 3 with hash ab to user 9 gives
		// "u=3&h=ab&p=9", while a null user gives a body starting with "&".
		StringBuilder body = new StringBuilder(user == null ? "" : "u=" + user.id + "&h=" + user.hash);
		for (int i = 0; i < params.length; i += 2)
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		// The action goes on the URL after the base URL, the parameters go in the body, and
		// setDoOutput makes the request a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// A reply with success false fails the test with the server's data text; otherwise the
			// data field is returned as a string for the caller to parse.
			if (!answer.getBoolean("success"))
				throw new AssertionError(action + " refused: " + answer.getString("data"));
			return answer.getString("data");
		}
	}

	/** Boots the app and opens the main menu's "start" (the game list for a stored user). */
	static Device start() {
		Device device = new Device().boot();
		device.pump(1600);
		device.click("main_btn_start");
		return device;
	}

	/** No progress dialog (a request's "loading" dialog) is showing. */
	static boolean idle() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Any other latest dialog, or none at all, counts as idle.
		return !(d instanceof ProgressDialog && d.isShowing());
	}

	/**
	 * The rows of a game list section: their texts joined by " / ", then the row's colour, e.g.
	 * "bob / It's your turn / just now / Quit game #ffb9e4a4".
	 */
	static List<String> rows(Activity activity, int sectionId) {
		List<String> rows = new ArrayList<>();
		ViewGroup section = activity.findViewById(sectionId);
		for (int i = 0; i < section.getChildCount(); i++) {
			View row = section.getChildAt(i);
			// Only children tagged with a BaseGameItem count as rows; headers and other views are
			// skipped.
			if (!(row.getTag() instanceof BaseGameItem))
				continue;
			List<String> texts = new ArrayList<>();
			texts(row, texts);
			// The background must be a ColorDrawable, or the cast throws. Integer.toHexString
			// prints the ARGB value without leading zeros, so an opaque colour gives eight digits
			// starting with ff.
			rows.add(String.join(" / ", texts) + " #" + Integer.toHexString(((ColorDrawable) row.getBackground()).getColor()));
		}
		return rows;
	}

	/**
	 * Walks the views depth first, so texts come in layout order; empty TextViews are left out.
	 */
	private static void texts(View v, List<String> out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	/**
	 * Formats a colour resource the same way rows does, so an expected colour can be compared with
	 * the end of a row.
	 */
	static String colour(int colorRes) {
		return "#" + Integer.toHexString(RuntimeEnvironment.getApplication().getResources().getColor(colorRes));
	}
}
