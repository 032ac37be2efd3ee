/*
 * Orders active games by startTime with the newest first, for sorting lists of active games;
 * compare only forwards to compareStartTimes.
 */
package org.cyrevio.cubic4.activities;

import java.util.Comparator;

import org.cyrevio.cubic4.game.ActiveGame;

class ActiveGameDateComparator implements Comparator<ActiveGame> {
    final OnlineMatch match;

    ActiveGameDateComparator(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    /**
     * The arguments are swapped, which sorts games by start time with the newest first.
     */
    public int compareStartTimes(ActiveGame game1, ActiveGame game2) {
        // Example: a game that started later sorts before one that started earlier. A null
        // startTime on game2 throws NullPointerException.
        return game2.startTime.compareTo(game1.startTime);
    }

    @Override
    public int compare(ActiveGame game1, ActiveGame game2) {
        return compareStartTimes(game1, game2);
    }
}
