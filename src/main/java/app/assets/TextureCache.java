/*
 * Asset cache rooted at the textures path, loading through TextureLoader.
 */
package app.assets;

import app.scene.load.TextureLoader;

public class TextureCache extends AssetCache {
    public TextureCache(AssetLibrary manager) {
        super(manager, new TextureLoader(), "textures");
    }
}
