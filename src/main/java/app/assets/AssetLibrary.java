/*
 * Creates the root of the asset caches. The base path is normalized first, then one cache of each
 * kind is built with this library as its owner, so every cache can reach the base path and its
 * sibling caches through it.
 */
package app.assets;

import app.util.AssetLoader;

public abstract class AssetLibrary {
    public final String basePath;
    public final MaterialCache materials;
    public final OverlayCache overlays;
    public final GeometryCache geometries;
    public final FontCache fonts;
    public final ShaderCache shaders;
    public final TextureCache textures;

    /**
     * basePath gets a trailing slash. Every cache is handed this manager and reads from its own
     * folder name, such as "textures/".
     */
    public AssetLibrary(String assetBasePath) {
        this.basePath = AssetLoader.withTrailingSlash(assetBasePath);
        // Each cache receives this while the constructor is still running, so a cache constructor
        // that reads a sibling field sees null for every cache created after it. For example, only
        // basePath and shaders are set when textures is built.
        this.shaders = new ShaderCache(this);
        this.textures = new TextureCache(this);
        this.materials = new MaterialCache(this);
        this.overlays = new OverlayCache(this);
        this.geometries = new GeometryCache(this);
        this.fonts = new FontCache(this);
    }
}
