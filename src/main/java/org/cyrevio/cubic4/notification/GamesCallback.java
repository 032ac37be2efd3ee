package org.cyrevio.cubic4.notification;

import android.content.Context;

import org.cyrevio.analytics.Analytics;
import app.util.ObjectHandler;

/**
 * Success handler for the background games request. The response object must be a JSON string.
 */
class GamesCallback implements ObjectHandler {
    final BackgroundUpdater updater;
    final Context context;

    GamesCallback(BackgroundUpdater updater,  Context context) {
        this.updater = updater;
        this.context = context;
    }


    @Override
    public void accept(Object o) {
        this.onGamesReceived((String)o);
    }

    /**
     * A null list (parse failure) is only logged, and the current notification is left as it is.
     * An empty list goes to GameNotifier.show, which clears the notification.
     */
    public void onGamesReceived(String json) {

        //parse
        GameList games = GameList.parse(json);

        //display notification (GameNotifier clears it when no item is found)
        if (games !=null)
            GameNotifier.show(context, games);
        else
            Analytics.debugWithTag("BACKGROUND_UPDATER","Received empty list or null: "+json);
    }

}
