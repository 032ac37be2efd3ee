/*
 * Touch listener that returns true for every event, consuming touches on the dialog background so
 * they never reach the views below.
 */
package org.cyrevio.cubic4.activities;

import android.view.MotionEvent;
import android.view.View;

class InfoPagesTouchBlocker implements View.OnTouchListener {
    final InfoPagesDialog dialog;
    
    InfoPagesTouchBlocker(InfoPagesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
