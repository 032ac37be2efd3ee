package org.cyrevio.cubic4.activities;

import android.app.Activity;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.network.GameListTask;

class InitGameTask extends GameListTask {

    final OnlineMatch match;

    InitGameTask(OnlineMatch onlineMatch, Activity activity,
                 String progressMessage, ObjectHandler callback) {
        super(activity, progressMessage, callback);
        this.match = onlineMatch;
    }

    @Override
    public String createTask() {
        return "a=i";
    }
}
