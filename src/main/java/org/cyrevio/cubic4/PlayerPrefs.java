/*
 * Reads and writes the player account and simple settings in the app's default SharedPreferences.
 * The save methods use commit, which writes to disk before returning, so a load right after sees
 * the new value. loadPlayer and savePlayer use the same four keys: username, hash, player_id and
 * score.
 */
package org.cyrevio.cubic4;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cyrevio.cubic4.game.UserInfo;

public class PlayerPrefs {
	public static UserInfo loadPlayer(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String username = sharedPreferences.getString("username", null);
		String hash = sharedPreferences.getString("hash", null);
		int score = sharedPreferences.getInt("score", -1);
		long id = sharedPreferences.getLong("player_id", -1);
		// -1 marks a missing score or id, so a stored -1 counts as absent too. A score of 0 loads,
		// but a score of -1 makes this return null. Any missing field also gives null rather than
		// a partial UserInfo.
		return (username != null && hash != null && id != -1 && score != -1) ? new UserInfo(id, username, hash, score) : null;
	}

	public static void saveString(Context context, String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putString(key, value).commit();
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static void savePlayer(Context context, UserInfo player) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Writing a null name or hash removes that key, and loadPlayer then returns null.
		editor.putString("username", player.name);
		editor.putString("hash", player.hash);
		editor.putLong("player_id", player.id);
		editor.putInt("score", player.score);
		editor.commit();
	}

	public static String loadString(Context context, String key, String fallback) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getString(key, fallback);
	}

	public static boolean loadBoolean(Context context, String key, boolean fallback) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(key, fallback);
	}
}
