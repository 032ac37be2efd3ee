/*
 * Builds a ShaderProgram from a JSON description that holds vertex and fragment source as line
 * arrays, plus attribute and uniform declarations. The lines are joined into two source strings.
 * Each attribute and uniform entry becomes a descriptor in a map keyed by name, and all four parts
 * go to the ShaderProgram constructor. A JSON error goes to the error reporter, and the result is
 * null if the reporter returns.
 */
package app.scene.load;

import app.shader.Attribute;
import app.shader.AttributeType;
import app.shader.AttributeUsage;
import app.shader.ShaderKind;
import app.shader.ShaderProgram;
import app.shader.Uniform;
import app.shader.UniformType;
import app.util.Asset;
import app.util.ErrorHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShaderLoader extends JsonLoader {
	
	public ShaderProgram parseShader(String name, String source, boolean throwException) {
		ShaderProgram shaderProgram;
		try {
			JSONObject jsonObject = new JSONObject(source);
			JSONArray vertexLines = jsonObject.getJSONArray("vertex");
			JSONArray fragmentLines = jsonObject.getJSONArray("fragment");
			JSONArray attributeArray = jsonObject.getJSONArray("attributes");
			JSONArray uniformArray = jsonObject.getJSONArray("uniforms");
			
			StringBuilder stringBuilder = new StringBuilder();
			//Generate vertex code.
			for(int i = 0; i < vertexLines.length(); i++) {
				// Lines are joined with no separator, so each string must end with its own line
				// break wherever the shader source needs one, such as after a preprocessor
				// directive.
				stringBuilder.append(vertexLines.getString(i));
			}
			
			String vertexCode = stringBuilder.toString();
			
			stringBuilder = new StringBuilder();
            
			for(int i = 0; i < fragmentLines.length(); i++) {
				stringBuilder.append(fragmentLines.getString(i));
			}
			
			String fragmentCode = stringBuilder.toString();
			HashMap<String, Attribute> attributeHashMap = new HashMap<String, Attribute>();
			
            for (int i = 0; i < attributeArray.length(); i++) {
                //Get attribute data.
                JSONObject attObject = attributeArray.getJSONObject(i);
                String attName = attObject.getString("name");
				// Category must match an AttributeUsage constant exactly; an unknown one raises
				// IllegalArgumentException, which the JSONException catch does not handle.
				AttributeUsage attUsage = AttributeUsage.valueOf(attObject.getString("category"));
				AttributeType attDataType = AttributeType.fromName(attObject.getString("type"));
                attributeHashMap.put(attName, new Attribute(attName, attUsage, attDataType));
            }
            
            HashMap<String, Uniform> uniformHashMap = new HashMap<>();
            
            for (int i = 0; i < uniformArray.length(); i++) {
                //Get uniform data.
                JSONObject uniObject = uniformArray.getJSONObject(i);
                String uniformName = uniObject.getString("name");
                UniformType uniformType = UniformType.fromName(uniObject.getString("type"));
                // Category here is a ShaderKind constant name, such as provided, which
                // UniformFactory checks.
                ShaderKind kind = ShaderKind.valueOf(uniObject.getString("category"));
                // Stays -1 unless the entry has a count key.
                int length = -1;
                
                if(uniObject.has("count")) {
                    length = uniObject.getInt("count");
                }
                
                // As with attributes, a repeated name replaces the earlier entry.
                uniformHashMap.put(uniformName, new Uniform(uniformName, uniformType, kind, length));
            }

			shaderProgram = new ShaderProgram(name, vertexCode, fragmentCode, attributeHashMap, uniformHashMap);
		}
		catch (JSONException exception) {
			ErrorHandler.reportException(exception, "SHADER_UTIL", "Failed to read shader with name: " + name, throwException);
			shaderProgram = null;
		}
		
		return shaderProgram;
	}
	
	@Override
	public Asset parse(String name, String source, boolean throwException) {
		return parseShader(name, source, throwException);
	}
}
