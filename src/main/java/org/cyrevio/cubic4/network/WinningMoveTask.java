/*
 * Variant of SubmitMoveTask that changes only the action code in the query and the class of the
 * copy it makes of itself.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

import app.util.ObjectHandler;

public class WinningMoveTask extends SubmitMoveTask {
    public WinningMoveTask(Activity context, ObjectHandler callback) {
        super(context, callback);
    }

    /**
     * Builds a query string from gameId and moveIndex, e.g. gameId 7 and moveIndex 3 give
     * "a=w&g=7&f=3".
     */
    @Override
    public String getRequestPath() {
        return "a=w&g="+gameId+"&f="+moveIndex;
    }

    @Override
    protected NetworkTask createTask() {
        // The copy is again a WinningMoveTask with the same game and index, so it keeps this
        // action rather than becoming a plain SubmitMoveTask.
        return new WinningMoveTask((Activity) context, moveCallback).setMove(gameId, moveIndex);
    }
}
