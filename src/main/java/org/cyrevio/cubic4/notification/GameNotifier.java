/*
 * Shows a single system notification summarizing the games that need the user's attention. show
 * records each incoming game in a static map keyed by game id, sorts the list and posts a
 * notification for its first entry, titled with the number of games stored so far; clearAll
 * empties that map and removes the notification. The map lives as long as the process, so the
 * count grows across update runs until clearAll is called.
 */
package org.cyrevio.cubic4.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.activities.Login;

/**
 * Show game notifications with stored game states.
 */
public class GameNotifier {

    /**
     * Keyed by game id, so a game reported again on a later run replaces its entry instead of
     * raising the count.
     */
    private static final HashMap<Long,GameNotification> pendingNotifications = new HashMap<Long, GameNotification>();


    /**
     * Picks the message for the notification type, each filled with the opponent's name; any other
     * type, such as PLAYING, gets the movement text.
     */
    private static CharSequence buildText(Context context, GameNotification notification) {
        return (notification.type == NotificationType.CREATED)
                ? String.format(context.getString(R.string.notification_lbl_title_created),notification.opponentName())
                : (notification.type == NotificationType.ENDED
                    ? String.format(context.getString(R.string.notification_lbl_game_has_ended), notification.opponentName())
                    : (notification.type == NotificationType.FIRST_TIMEOUT_WARNING
                        ? context.getString(R.string.notification_lbl_game_timeout_first_warning, notification.opponentName())
                        : (notification.type == NotificationType.SECOND_TIMEOUT_WARNING
                            ? context.getString(R.string.notification_lbl_game_timeout_second_warning, notification.opponentName())
                            : String.format(context.getString(R.string.notification_lbl_movement), notification.opponentName()))));
    }

    public static void clearAll(Context context) {
        //remove from stored notifications
        pendingNotifications.clear();

        //cancel all
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Analytics.debug("Clearing all notifications!");
        // Uses the same id that postNotification posts under, so this removes the one notification
        // this class shows.
        m.cancel(16); //cancel notification with id 16
    }



    public static void show(Context context, GameList games) {

        // If any of these checks holds, the notification and the stored games are cleared instead
        // of shown.
        if (!GameSession.loadUser(context) || GameSession.isNotificationsEnabled() || games.size()==0) {
            Analytics.debug("Clear notification instead of show!");
            GameNotifier.clearAll(context);
            return;
        } else {

            //add all games that we want
            for (GameNotification g : games) {
                pendingNotifications.put(g.gameId, g);
            }

            Analytics.debug("display notification");
            // Sorting goes by the timestamp key, so the notification text describes the entry with
            // the smallest key.
            Collections.sort(games);
            GameNotifier.postNotification(context, games.get(0), pendingNotifications.size());
        }

    }


    private static void postNotification(Context context, GameNotification game, int newCount) {

        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context).
            setSmallIcon(R.drawable.ic_launcher).
            setContentTitle(newCount > 1 ? String.format(context.getString(R.string.notification_lbl_xy_new), newCount) : context.getString(R.string.app_name)).
            setContentText(buildText(context, game));

        Intent notificationIntent = new Intent(context, Login.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(Login.class);
        stackBuilder.addNextIntent(notificationIntent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        builder.setContentIntent(resultPendingIntent);

        // Posting again under the same id replaces the existing notification rather than adding
        // another.
        m.notify(16, builder.build());

    }

}
