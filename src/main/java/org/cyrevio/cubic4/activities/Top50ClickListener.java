/*
 * Launches the Top50 activity through an explicit Intent whose Context is the same MainMenu that
 * starts it.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the top 50 screen.
 */
class Top50ClickListener implements View.OnClickListener {
    final MainMenu menu;

    Top50ClickListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.startActivity(new Intent(menu, Top50.class));
    }
}
