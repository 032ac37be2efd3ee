/*
 * Asset cache rooted at the shaders path, loading through ShaderLoader.
 */
package app.assets;

import app.scene.load.ShaderLoader;

public class ShaderCache extends AssetCache {
    public ShaderCache(AssetLibrary manager) {
        super(manager, new ShaderLoader(), "shaders");
    }
}
