/*
 * Opens packaged Android assets as input streams by joining each name onto the library's base
 * path, which the constructor passes to the superclass as "resources". Read failures are logged
 * and then rethrown unchecked.
 */
package org.cyrevio.rendering.gl;

import app.assets.AssetLibrary;
import app.util.FileLogger;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader extends AssetLibrary {
    private final AssetManager assets;

    public AssetLoader(Context context) {
        super("resources");
        this.assets = context.getAssets();
    }

    public InputStream openAsset(String name) {
        var fullPath = app.util.AssetLoader.withTrailingSlash(basePath) + name;

        try {
            return assets.open(fullPath);
        } catch (IOException exception) {
            exception.printStackTrace();
            FileLogger.logException("Failed to load asset: " + fullPath + "\nError:" + exception.getMessage(), exception);
            // Callers get an unchecked exception rather than an IOException, so they need no
            // checked handling; the original cause reaches only the log.
            throw new IllegalArgumentException("Failed to read asset: " + fullPath);
        }
    }
}
