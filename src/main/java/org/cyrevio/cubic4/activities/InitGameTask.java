package org.cyrevio.cubic4.activities;

import android.app.Activity;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.network.GameListTask;
import org.cyrevio.cubic4.network.NetworkTask;

class InitGameTask extends GameListTask {

    final OnlineMatch match;

    InitGameTask(OnlineMatch onlineMatch, Activity activity,
                 String progressMessage, ObjectHandler callback) {
        super(activity, progressMessage, callback);
        this.match = onlineMatch;
    }

    @Override
    public String getRequestPath() {
        return "a=i";
    }

    @Override
    protected NetworkTask createTask() {
        // The retry copy must send "a=i" with the same "p" again; "p" is the first pair, added
        // before execute and so ahead of the authentication pairs.
        InitGameTask task = new InitGameTask(match, (Activity) context, title, gamesCallback);
        task.params.add(params.get(0));
        return task;
    }
}
