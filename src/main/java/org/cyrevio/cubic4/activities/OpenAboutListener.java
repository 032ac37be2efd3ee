/*
 * Click handler for the main menu that starts AboutActivity from the MainMenu it was built with;
 * the clicked view is ignored.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the about screen.
 */
class OpenAboutListener implements View.OnClickListener {
    final MainMenu menu;

    OpenAboutListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Any click opens AboutActivity, with the menu as the Intent context.
        menu.startActivity(new Intent(menu, AboutActivity.class));
    }
}
