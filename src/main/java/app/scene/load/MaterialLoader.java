/*
 * Parses a JSON material, which names a shader and lists typed uniform values, into a Material.
 * parseMaterial resets two static counters, then turns each value entry into a uniform keyed by
 * name. Texture samplers take the next texture unit and sampler index in entry order. Shaders and
 * textures are looked up by name in Assets.
 */
package app.scene.load;

import graphics.Assets;
import material.Material;
import app.shader.UniformType;
import app.graphics.uniform.Uniform;
import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformInt;
import app.graphics.uniform.UniformTexture;
import app.graphics.uniform.UniformVec2;
import app.graphics.uniform.UniformVec3;
import app.graphics.uniform.UniformVec4;
import app.util.Asset;
import app.util.ErrorHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialLoader extends JsonLoader {
	
	/**
	 * Shared by all calls and reset at the start of each parseMaterial, so unit numbering restarts
	 * for each material.
	 */
	private static int textureUnit;
	private static int samplerIndex;
	
	private static Uniform parseUniform(JSONObject data, UniformType dataType) throws JSONException {
		Uniform uniform;
		
		if(dataType == UniformType.FLOAT) {
			uniform = new UniformFloat((float) data.getDouble("value"));
		}
		else if(dataType == UniformType.INT) {
			uniform = new UniformInt(data.getInt("value"));
		}
		else if(dataType == UniformType.sampler2D) {
			String textureName = data.getString("value");
			// With base unit B, the first sampler2D entry gets unit B and index 0, and the second
			// gets B+1 and 1.
			uniform = new UniformTexture(Assets.getTexture(textureName), textureUnit++, samplerIndex++);
		}
		else if(dataType == UniformType.vec2) {
			uniform = new UniformVec2(parseVec2(data.getJSONObject("value")));
		}
		else if(dataType == UniformType.vec3) {
			uniform = new UniformVec3(parseVec3(data.getJSONObject("value")));
		}
		else if(dataType == UniformType.vec4) {
			uniform = new UniformVec4(parseVec4(data.getJSONObject("value")));
		}
		else {
			// Unsupported types throw here, and parseMaterial's catch-all sends the exception to
			// the error reporter.
			throw new IllegalArgumentException("Unknown dataType: " + dataType);
		}
		
		return uniform;
	}
	
	public Material parseMaterial(String name, String source, boolean throwException) {
		Material material;
		
		//HashMap which will contain parsed
		//uniform
		HashMap uniformHashMap = new HashMap();
		//Reset values for this material.
		textureUnit = Assets.constants.getBaseTextureUnit();
		samplerIndex = 0;

		try {
			
			
			JSONObject jsonObject = new JSONObject(source);
			
			//Get shader name.
			String shaderName = jsonObject.getString("shader");
			
			//Get values.
			JSONArray valuesArray = jsonObject.getJSONArray("values");
			
			//Iterate over uniform values.
			for(int i = 0; i < valuesArray.length(); i++) {
				//Parse uniform.
				JSONObject dataObject = valuesArray.getJSONObject(i);
                String uniformName = dataObject.getString("name");
				UniformType dataType = UniformType.fromName(dataObject.getString("type"));
				
                // A repeated uniform name replaces the earlier entry, but a replaced sampler has
                // still used up its unit and index.
                uniformHashMap.put(uniformName, parseUniform(dataObject, dataType));
			}
			
			material = new Material(name, Assets.getShader(shaderName), uniformHashMap);
			
		}
		catch (Exception e) {
			ErrorHandler.reportException(e, "MAT_JSON", "Failed to read JSON material: " + name, throwException);
			material = null;
		}
		
		return material;
	}
	
	@Override
	public Asset parse(String name, String source, boolean throwException) {
		return parseMaterial(name, source, throwException);
	}
}
