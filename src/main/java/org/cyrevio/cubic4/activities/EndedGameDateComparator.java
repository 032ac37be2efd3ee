package org.cyrevio.cubic4.activities;

import java.util.Comparator;

import org.cyrevio.cubic4.game.ActiveGame;

class EndedGameDateComparator implements Comparator {

    final OnlineMatch match;

    EndedGameDateComparator(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    /**
     * Same order as ActiveGameDateComparator: newest start time first, by swapped arguments.
     */
    public int compareStartTimes(ActiveGame game1, ActiveGame game2) {
        return game2.startTime.compareTo(game1.startTime);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareStartTimes((ActiveGame) obj1, (ActiveGame) obj2);
    }
}
