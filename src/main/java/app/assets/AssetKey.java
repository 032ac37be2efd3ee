/*
 * Identifies an asset by base path, name and source; AssetCache.loadAsset builds one for each load
 * it passes to its loader.
 */
package app.assets;

import app.util.AssetLoader;

public class AssetKey {
    public final String basePath;
    public final String name;
    public final AssetSource source;

    public AssetKey(String prefix, String key, AssetSource source) {
        this.name = key;
        this.basePath = prefix;
        this.source = source;
    }

    @Override
    public String toString() {
        // Joins base path and name with a single slash, then adds the source name in brackets.
        return AssetLoader.withTrailingSlash(this.basePath) + this.name + " [" + this.source.name() + "]";
    }
}
