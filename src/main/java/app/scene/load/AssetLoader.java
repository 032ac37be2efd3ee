/*
 * Base for loaders that turn an asset key into a loaded object; subclasses supply load, and
 * loadAll gathers the non-null results into a map keyed by key name.
 */
package app.scene.load;

import app.assets.AssetKey;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AssetLoader {
	
	public abstract Object load(AssetKey key, boolean throwException);
	
	public HashMap loadAll(ArrayList<AssetKey> keys, boolean throwException) {
		HashMap hashMap = new HashMap();
		
		for(AssetKey key : keys) {
			Object object = load(key, throwException);
			
			if(object != null) {
				hashMap.put(key.name, object);
			}
			
		}
		
		return hashMap;
	}
	
}
