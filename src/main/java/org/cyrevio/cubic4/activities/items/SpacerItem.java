/*
 * Supplies a blank list row of fixed height with no game attached, built once and then reused.
 */
package org.cyrevio.cubic4.activities.items;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import org.cyrevio.cubic4.R;

/**
 * Empty item that fills space in the list.
 */
public class SpacerItem extends BaseGameItem {
    public View view;
    private int height = -1;

    public SpacerItem() {
        super(null);
    }

    public SpacerItem(int height) {
        super(null);
        this.height = height;
    }

    public View createView(Context context) {
        if (view == null) {
            view = new View(context);
            // A height of -1 means none was given, so the spacer dimension resource supplies the
            // pixel height instead.
            height = height > -1 ? height : context.getResources().getDimensionPixelSize(R.dimen.spacer);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        return view;
    }
}
