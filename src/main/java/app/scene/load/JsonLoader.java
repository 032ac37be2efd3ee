/*
 * Base for loaders whose assets are JSON text. It reads a key's source through the shared asset
 * loader and hands it to the subclass's parse. It also offers helpers that read x, y, z and w
 * fields into float vectors.
 */
package app.scene.load;

import app.assets.AssetKey;
import graphics.Assets;
import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import app.util.Asset;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonLoader extends AssetLoader {
	
	public static Vec2 parseVec2(JSONObject data) throws JSONException {
		return new Vec2((float) data.getDouble("x"), (float) data.getDouble("y"));
	}

	public static Vec3 parseVec3(JSONObject data) throws JSONException {
		return new Vec3((float) data.getDouble("x"), (float) data.getDouble("y"), (float) data.getDouble("z"));
	}

	public static Vec4 parseVec4(JSONObject data) throws JSONException {
		return new Vec4((float) data.getDouble("x"), (float) data.getDouble("y"), (float) data.getDouble("z"),
				(float) data.getDouble("w"));
	}
	
	/**
	 * Receives the key's name and its full source text; a null return is left out of loadAll's
	 * map.
	 */
	public abstract Asset parse(String name, String source, boolean throwException);
	
	public Asset loadSource(AssetKey key, boolean throwException) {
		Asset object;
		
		String source = Assets.loader.readSource(key);
		
		// Missing source either throws or yields null, depending on throwException.
		if(source == null) {
			if(throwException) {
				throw new IllegalArgumentException("Could not load source for: " + key.toString());
			}
			else {
				object = null;
			}
		}
		else {
			object = parse(key.name, source, throwException);
		}
		
		return object;
	}
	
	@Override
	public HashMap loadAll(ArrayList<AssetKey> keys, boolean throwException) {
		HashMap hashMap = new HashMap();
		
		// Keys that share a name overwrite earlier entries in the map.
		for(AssetKey key : keys) {
			Asset object = loadSource(key, throwException);
			
			if(object != null) {
				hashMap.put(key.name, object);
			}
			
		}
		
		return hashMap;
	}
	
	@Override
	public Object load(AssetKey key, boolean throwException) {
		return loadSource(key, throwException);
	}
}
