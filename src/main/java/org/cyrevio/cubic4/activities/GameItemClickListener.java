/*
 * Opens the game behind a tapped row. The row's tag supplies the BaseGameItem, which goes with the
 * match to OnlineMatch.openGameItem.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

import org.cyrevio.cubic4.activities.items.BaseGameItem;

class GameItemClickListener implements View.OnClickListener {

    final OnlineMatch match;

    GameItemClickListener(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    @Override
    public void onClick(View view) {
        // Each game row's view tag must hold its BaseGameItem. Any other tag throws
        // ClassCastException.
        BaseGameItem item = (BaseGameItem) view.getTag();
        // The static helper takes the match explicitly, here the one this listener was built with.
        OnlineMatch.openGameItem(match, item);
    }
}
