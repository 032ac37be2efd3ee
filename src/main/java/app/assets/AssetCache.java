package app.assets;

import app.scene.load.AssetLoader;

import java.util.HashMap;

public abstract class AssetCache {
    public final String path;
    private final HashMap cache = new HashMap();
    private final AssetLoader loader;
    private AssetLibrary manager;

    public AssetCache(AssetLibrary manager, AssetLoader loader, String assetPath) {
        this.manager = manager;
        this.loader = loader;
        this.path = app.util.AssetLoader.withTrailingSlash(assetPath);
    }

    /**
     * Keys are always built with AssetSource.asset under this cache's folder; the flag is passed
     * straight to the loader.
     */
    public Object loadAsset(String relativePath, boolean throwException) {
        return loader.load(new AssetKey(this.path, relativePath, AssetSource.asset), throwException);
    }

    /**
     * Caches by file name only. A null load is never cached, so it is retried on the next call; it
     * throws when throwException is true and returns null otherwise.
     */
    public Object getAsset(String fileName, boolean throwException) {
        Object result = this.cache.get(fileName);
        if (result == null) {
            result = loadAsset(fileName, throwException);
            if (result == null) {
                if (throwException) {
                    throw new IllegalArgumentException(String.format("Failed to retrieve asset %s from %s", fileName, this.path));
                }
                return null;
            }
            this.cache.put(fileName, result);
        }
        return result;
    }
}
