/*
 * Bridges Android's DisplayMetrics to ScreenMetrics. The values are copied once at construction,
 * so a later change to the display needs a new instance.
 */
package org.cyrevio.render;

import app.util.ScreenMetrics;

import android.util.DisplayMetrics;

/**
 * Takes pixel size and per-axis density from Android display metrics.
 */
public class AndroidScreenMetrics extends ScreenMetrics {

    public AndroidScreenMetrics(DisplayMetrics metrics) {
        // Argument order is width, height, x density, y density.
        super(metrics.widthPixels,metrics.heightPixels,metrics.xdpi, metrics.ydpi);
    }


}
