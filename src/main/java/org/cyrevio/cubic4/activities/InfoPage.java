/*
 * Immutable header and description pair for one info page, resolved from string resource ids once,
 * when the page is built.
 */
package org.cyrevio.cubic4.activities;

import android.content.Context;

public class InfoPage {
    public final String header;
    public final String description;
    
    public InfoPage(Context context, int headerId, int descriptionId) {
        this.header = context.getString(headerId);
        this.description = context.getString(descriptionId);
    }
}
