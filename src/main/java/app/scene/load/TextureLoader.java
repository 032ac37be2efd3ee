/*
 * Loads a texture for a key through the shared asset loader, and throws when none is returned and
 * throwException is set.
 */
package app.scene.load;

import app.assets.AssetKey;
import graphics.Assets;
import app.graphics.texture.Texture;

public class TextureLoader extends AssetLoader {
	
	public Texture loadTexture(AssetKey key, boolean throwException) {
		Texture texture = Assets.loader.readTexture(key);
		
		if(texture == null && throwException) {
			throw new IllegalArgumentException(String.format("Loaded texture '%s'  is null.", key.name));
		}
		
		// Null when loading fails quietly, which loadAll then skips.
		return texture;
	}
	
	@Override
	public Object load(AssetKey key, boolean throwException) {
		return loadTexture(key, throwException);
	}
}
