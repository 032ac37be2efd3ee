/*
 * Asset cache rooted at the geometries path, loading through GeometryLoader.
 */
package app.assets;

import app.scene.load.GeometryLoader;

public class GeometryCache extends AssetCache {
    public GeometryCache(AssetLibrary manager) {
        super(manager, new GeometryLoader(), "geometries");
    }
}
