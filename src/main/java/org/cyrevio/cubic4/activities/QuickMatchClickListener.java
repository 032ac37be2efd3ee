/*
 * Launches the QuickMatch activity with an explicit Intent, using the held MainMenu as both the
 * Context and the activity that starts it.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the quick match screen.
 */
class QuickMatchClickListener implements View.OnClickListener {
    final MainMenu menu;

    QuickMatchClickListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.startActivity(new Intent(menu, QuickMatch.class));
    }
}
