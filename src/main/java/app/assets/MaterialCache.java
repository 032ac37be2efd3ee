/*
 * Asset cache rooted at the materials path, loading through MaterialLoader.
 */
package app.assets;

import app.scene.load.MaterialLoader;

public class MaterialCache extends AssetCache {
    public MaterialCache(AssetLibrary manager) {
        super(manager, new MaterialLoader(), "materials");
    }
}
