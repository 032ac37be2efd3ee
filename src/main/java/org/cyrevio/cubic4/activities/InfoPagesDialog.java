/*
 * Shows a sequence of header and description pages, one at a time, as a full-screen overlay added
 * on top of an activity's content. The constructor inflates the layout, blocks touches behind it,
 * binds the OK button to InfoPagesNextClickListener and shows page 0. That listener advances
 * pageIndex; after the last page it hides the overlay and saves a boolean preference under the
 * given key. The static show methods check that key first, so each set of pages appears until it
 * has been stepped through once.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;

public class InfoPagesDialog {
    final Activity activity;

    /**
     * Pages in display order; showCurrentPage indexes it directly, so it must hold at least one
     * page.
     */
    InfoPage[] pages;
    /**
     * Index of the page on screen; InfoPagesNextClickListener increments it, and it reaches
     * pages.length only when the last page is dismissed.
     */
    int pageIndex = 0;
    
    private TextView descriptionView;
    private TextView headerView;
    private Button okButton;
    
    /**
     * Layout root whose background setOverlayColor replaces.
     */
    private final View container;
    
    public InfoPagesDialog(Activity activity, String uniqueKey, InfoPage[] pages) {
        this.activity = activity;
        this.pages = pages;
        
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialog = inflater.inflate(R.layout.display, null);
        
        container = dialog.findViewById(R.id.info_pages_rl_container);
        
        View blockingArea = dialog.findViewById(R.id.info_pages_rl_full_bg);
        // The full-screen background consumes every touch, so views underneath cannot be used
        // while the pages are showing.
        blockingArea.setOnTouchListener(new InfoPagesTouchBlocker(this));
        
        descriptionView = (TextView) dialog.findViewById(R.id.info_pages_txt_description);
        headerView = (TextView) dialog.findViewById(R.id.info_pages_lbl_header);
        okButton = (Button) dialog.findViewById(R.id.info_pages_btn_ok);
        
        okButton.setOnClickListener(new InfoPagesNextClickListener(this, dialog, uniqueKey));
        
        // The first page is filled in before the view is added, so it never appears blank.
        showCurrentPage();
        
        activity.addContentView(dialog, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
    
    final void showCurrentPage() {
        headerView.setText(pages[pageIndex].header);
        descriptionView.setText(pages[pageIndex].description);
        // The last page's button reads lets-go and every earlier one got-it; with 3 pages only
        // index 2 gets lets-go.
        okButton.setText(activity.getString(pageIndex == (pages.length - 1) ? R.string.info_pages_lbl_lets_go : R.string.info_pages_lbl_got_it));
    }
    
    public static void showChangesIfNeeded(Activity activity) {
        final String keyChangesV1 = "key_changes_v1";
        // The default is false, so the pages keep appearing until the listener has saved true
        // under this key.
        if (!PlayerPrefs.loadBoolean(activity, keyChangesV1, false)) {
            InfoPagesDialog dialog = new InfoPagesDialog(activity, keyChangesV1, new InfoPage[] {
                    new InfoPage(activity, R.string.changes_lbl_header_0, R.string.changes_lbl_description_0),
                    new InfoPage(activity, R.string.changes_lbl_header_1, R.string.changes_lbl_description_1),
                    new InfoPage(activity, R.string.changes_lbl_header_2, R.string.changes_lbl_description_2),
            });
            // Only the changes pages get the white_overlay_90 background; the tutorial keeps the
            // layout's own.
            dialog.setOverlayColor(activity.getResources().getColor(R.color.white_overlay_90));
        }
    }
    
    public static void showTutorialIfNeeded(Activity activity) {
        final String keyTutorialShown = "key_tutorial_shown";
        if (!PlayerPrefs.loadBoolean(activity, keyTutorialShown, false)) {
            new InfoPagesDialog(activity, keyTutorialShown, new InfoPage[] {
                    new InfoPage(activity, R.string.tutorial_lbl_navigation, R.string.tutorial_navigation_text),
                    new InfoPage(activity, R.string.tutorial_lbl_selection, R.string.tutorial_selection_text),
                    new InfoPage(activity, R.string.tutorial_lbl_done, R.string.tutorial_done_text),
            });
        }
    }
    
    public void setOverlayColor(int color) {
        container.setBackgroundColor(color);
    }
}
