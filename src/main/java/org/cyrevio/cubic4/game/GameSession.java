package org.cyrevio.cubic4.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.model.GameState;
import org.cyrevio.cubic4.notification.GameNotifier;

/**
 * This class is central repository to keep game state consistent and keep the state through activities.
 * When an activity is finished the data required can be stored in here. For example: which games are active
 * for the user.
 */
public class GameSession {

    /**
     * Static state that outlives activities. It is null until loadUser finds a stored player.
     */
    private static UserInfo currentUser;
    private static boolean notificationsEnabled = false;
    private static ArrayList<ActiveGame> games = new ArrayList<ActiveGame>();

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Requires a loaded user, otherwise this throws. It returns the same shared object, so
     * ActiveGame.convert uses it as a player.
     */
    public static UserInfo setScore(int score) {
        currentUser.score = score;
        return currentUser;
    }

    public static void setNotifications(Context context, boolean enabled) {
        notificationsEnabled = enabled;

        if (enabled) {
            // Enabling notifications also clears those already posted.
            GameNotifier.clearAll(context);
        }
    }

    /**
     * Unconvertible states are dropped. Sorting uses ActiveGame.compareTo, putting games where the
     * local user moves next first.
     */
    public static void setGames(ArrayList<GameState> gameList) {
        games = ActiveGame.convertAll(gameList);
        Collections.sort(games);
    }

    /**
     * Always replaces currentUser. Returns whether a stored player was found.
     */
    public static boolean loadUser(Context context) {
        currentUser = PlayerPrefs.loadPlayer(context);

        if (currentUser != null) {
        }

        return currentUser != null;
    }

    public static ArrayList<ActiveGame> getGames() {
        return games;
    }

    public static boolean hasUser() {
        return currentUser != null;
    }

    /**
     * Logs and returns -1 when no user is loaded, so id comparisons then match no player.
     */
    public static long getCurrentUserId() {
        if (currentUser == null) {
            Analytics.errorWithTag("ONLINE_GAME_INFO", "CRITICAL!!! Call to get user id while there was no user registrated!");
            return -1;
        }

        return currentUser.id;
    }

    public static boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }
}
