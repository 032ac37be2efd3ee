/*
 * Tags where an asset key comes from; AssetCache always uses asset.
 */
package app.assets;

public enum AssetSource {
    asset,
    relative,
    absolute
}
