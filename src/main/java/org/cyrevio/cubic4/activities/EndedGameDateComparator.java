/*
 * Orders ended games by startTime with the newest first; compare only forwards to
 * compareStartTimes.
 */
package org.cyrevio.cubic4.activities;

import java.util.Comparator;

import org.cyrevio.cubic4.game.ActiveGame;

class EndedGameDateComparator implements Comparator<ActiveGame> {

    final OnlineMatch match;

    EndedGameDateComparator(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    /**
     * Same order as ActiveGameDateComparator: newest start time first, by swapped arguments.
     */
    public int compareStartTimes(ActiveGame game1, ActiveGame game2) {
        // A null startTime on game2 throws NullPointerException. Equal times compare as 0, so a
        // stable sort keeps their relative order.
        return game2.startTime.compareTo(game1.startTime);
    }

    @Override
    public int compare(ActiveGame game1, ActiveGame game2) {
        return compareStartTimes(game1, game2);
    }
}
