package org.cyrevio.cubic4.activities.items;

import android.view.View;

/**
 * Asks to decline the invite of the item.
 */
class DeclineClickListener implements View.OnClickListener {
    final GameItem item;

    DeclineClickListener(GameItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.match.showDeclineDialog(item.game);
    }
}
