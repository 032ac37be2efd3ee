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
     * A null list (parse failure) and an empty list are both only logged, and the current
     * notification is left as it is.
     */
    public void onGamesReceived(String json) {

        //parse
        GameList games = GameList.parse(json);

        //if found at least one item, then display notification
        if (games !=null && games.size()>0)
            GameNotifier.show(context, games);
        else
            Analytics.debugWithTag("BACKGROUND_UPDATER","Received empty list or null: "+json);
    }

}
