package org.cyrevio.cubic4.activities.items;

import android.view.View;

/**
 * Asks to quit the game of the item.
 */
class ResignClickListener implements View.OnClickListener {
    final GameItem item;

    ResignClickListener(GameItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.match.showQuitDialog(item.game);
    }
}
