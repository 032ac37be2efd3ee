/*
 * Asset cache rooted at the fonts path, loading through FontJsonParser.
 */
package app.assets;

import app.util.FontJsonParser;

public class FontCache extends AssetCache {
    public FontCache(AssetLibrary manager) {
        super(manager, new FontJsonParser(), "fonts");
    }
}
