/*
 * Routes every click on its view to the main menu's startNextScreen, using the menu it was built
 * with.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

/**
 * Menu onClick listener.
 */
class MenuClickListener implements View.OnClickListener {
    final MainMenu menu;

    MenuClickListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.startNextScreen();
    }
}
