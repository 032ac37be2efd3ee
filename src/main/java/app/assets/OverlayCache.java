/*
 * Asset cache rooted at the overlays path, loading through OverlayLoader.
 */
package app.assets;

import app.scene.load.OverlayLoader;

public class OverlayCache extends AssetCache {
    public OverlayCache(AssetLibrary manager) {
        super(manager, new OverlayLoader(), "overlays");
    }
}
