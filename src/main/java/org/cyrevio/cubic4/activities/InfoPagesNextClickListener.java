/*
 * OK-button handler for InfoPagesDialog. Each click moves to the next page; the click after the
 * last page hides the whole dialog view and stores true under the preference key, so the pages are
 * not shown again.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

import org.cyrevio.cubic4.PlayerPrefs;

class InfoPagesNextClickListener implements View.OnClickListener {
    final InfoPagesDialog dialog;
    final View view;
    final String prefKey;
    
    InfoPagesNextClickListener(InfoPagesDialog dialog, View view, String prefKey) {
        this.dialog = dialog;
        this.view = view;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(View v) {
        dialog.pageIndex++;
        if (dialog.pageIndex < dialog.pages.length) {
            dialog.showCurrentPage();
        } else {
            view.setVisibility(View.GONE);
            PlayerPrefs.saveBoolean(dialog.activity, prefKey, true);
        }
    }
}
