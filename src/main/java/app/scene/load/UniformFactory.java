/*
 * Creates runtime uniform objects from shader uniform descriptors. Uniforms of kind provided with
 * known names and types are bound to renderer state: the MVP and model-view matrices, the normal
 * matrix, and a single shared time uniform. Every other uniform gets a zeroed default of its type.
 * Sampler uniforms, whether single or in arrays, draw texture units and binding indices from two
 * static counters, which reset restores to the base unit and zero.
 */
package app.scene.load;

import graphics.Assets;
import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import app.profile.FrameTimer;
import app.scene2.SceneRenderer;
import app.shader.ShaderKind;
import app.shader.UniformType;
import app.graphics.uniform.Uniform;
import app.graphics.uniform.UniformBuffer;
import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformFloatArray;
import app.graphics.uniform.UniformInt;
import app.graphics.uniform.UniformMatrix4;
import app.graphics.uniform.UniformTexture;
import app.graphics.uniform.UniformVec2;
import app.graphics.uniform.UniformVec3;
import app.graphics.uniform.UniformVec4;
import app.graphics.texture.Texture;

public class UniformFactory {
	
	/**
	 * Not final, so a change must happen before createUniform runs in order to affect the MVP
	 * lookup.
	 */
	public static String mvpMatrixName = "uMVPMatrix";
	/**
	 * The same instance is returned for every provided uTime uniform, so all shaders share it.
	 */
	public static final UniformVec2 timeUniform = new UniformVec2(FrameTimer.frameTimes);
	
	/**
	 * Read from Assets.constants when the class is first initialized, so those constants must be
	 * ready by then.
	 */
	private static int nextSamplerUnit = Assets.constants.getBaseTextureUnit();
	private static int samplerBinding = 0;
	
	public static Uniform createUniform(app.shader.Uniform uniform) {
		Uniform result;
		
		// Provided uniforms whose name or type is not listed below, such as a mat4 other than the
		// two matrix names, fall through to a zeroed default.
		if(uniform.kind == ShaderKind.provided) {
			//Check if provided uniform is MVP matrix.
			if(uniform.type == UniformType.mat4) {
				if(uniform.name.equals(mvpMatrixName)) {
					result = new UniformMatrix4(SceneRenderer.resultMatrix.matrix);
					
					return result;
				}
				else if(uniform.name.equals("uMVMatrix")) {
					result = new UniformMatrix4(SceneRenderer.tempMatrix.matrix);
					
					return result;
				}
			} else if(uniform.name.equals("uNormalMatrix")
					&& uniform.type == UniformType.mat3) {
				// A mat3 is passed as a flat float array rather than as a matrix uniform.
				result = new UniformFloatArray(SceneRenderer.normalMatrix.data);
				return result;
			} else if(uniform.name.equals("uTime")
					&& uniform.type == UniformType.vec2) {
				result = timeUniform;
				
				return result;
			}
		}
		
		result = createDefault(uniform);
		
		return result;
	}

	/**
	 * Each of the length elements starts zeroed or with an empty texture. A length of zero gives
	 * an empty buffer, and a negative one throws NegativeArraySizeException.
	 */
	public static UniformBuffer createArray(UniformType uniformType, int length) {
		UniformBuffer uniformBuffer;
		
		if(uniformType == UniformType.FLOAT) {
			UniformFloat[] uniformFloats = new UniformFloat[length];
			for(int i = 0; i < uniformFloats.length; i++) {
				uniformFloats[i] = new UniformFloat(0.0F);
			}
			
			uniformBuffer = new UniformBuffer(uniformFloats);
		}
		else if(uniformType == UniformType.INT) {
			UniformInt[] uniformInts = new UniformInt[length];
			
			for(int i = 0; i < uniformInts.length; i++) {
				uniformInts[i] = new UniformInt(0);
			}
			
			uniformBuffer = new UniformBuffer(uniformInts);
		}
		else if(uniformType == UniformType.vec2) {
			UniformVec2[] vec2s = new UniformVec2[length];
			
			for(int i = 0; i < vec2s.length; i++) {
				vec2s[i] = new UniformVec2(new Vec2());
			}
			
			uniformBuffer = new UniformBuffer(vec2s);
		} else if(uniformType == UniformType.vec3) {
			UniformVec3[] vec3s = new UniformVec3[length];
			
			for(int i = 0; i < vec3s.length; i++) {
				vec3s[i] = new UniformVec3(new Vec3());
			}
			
			uniformBuffer = new UniformBuffer(vec3s);
		} else if(uniformType == UniformType.vec4) {
			UniformVec4[] vec4s = new UniformVec4[length];
			
			for(int i = 0; i < vec4s.length; i++) {
				vec4s[i] = new UniformVec4(new Vec4());
			}
			
			uniformBuffer = new UniformBuffer(vec4s);
		} else if(uniformType == UniformType.mat3) {
			UniformFloatArray[] mat3s = new UniformFloatArray[length];
			
			for(int i = 0; i < mat3s.length; i++) {
				mat3s[i] = new UniformFloatArray(new float[9]);
			}
			
			uniformBuffer = new UniformBuffer(mat3s);
		} else if(uniformType == UniformType.mat4) {
			UniformMatrix4[] mat4s = new UniformMatrix4[length];
			
			for(int i = 0; i < mat4s.length; i++) {
				mat4s[i] = new UniformMatrix4(new float[16]);
			}
			
			uniformBuffer = new UniformBuffer(mat4s);
		} else if(uniformType == UniformType.sampler2D) {
			UniformTexture[] uniformTextures = new UniformTexture[length];
			
			for(int i = 0; i < uniformTextures.length; i++) {
				// With base unit B after reset, an array of three samplers takes units B to B+2
				// and bindings 0 to 2, and the next sampler created by either method gets B+3 and
				// 3.
				uniformTextures[i] = new UniformTexture(Texture.createEmpty(), nextSamplerUnit++, samplerBinding++);
			}
			
			uniformBuffer = new UniformBuffer(uniformTextures);
		} else {
			throw new IllegalArgumentException("Unknown dataType: " + uniformType + ". Please ask your dear developer to implement it...");
		}
		
		return uniformBuffer;
	}

	/**
	 * Without this call, units and bindings keep rising across every sampler created since class
	 * load or the last reset.
	 */
	public static void reset() {
		nextSamplerUnit = Assets.constants.getBaseTextureUnit();
		samplerBinding = 0;
	}
	
	private static Uniform createDefault(app.shader.Uniform uniform) {
		Uniform result;
		
		if(uniform.type == UniformType.FLOAT) {
			result = new UniformFloat(0.0F);
		}
		else if(uniform.type == UniformType.INT) {
			result = new UniformInt(0);
		}
		else if(uniform.type == UniformType.vec2) {
			result = new UniformVec2(new Vec2());
		}
		else if(uniform.type == UniformType.vec3) {
			result = new UniformVec3(new Vec3());
		}
		else if(uniform.type == UniformType.vec4) {
			result = new UniformVec4(new Vec4());
		}
		else if(uniform.type == UniformType.mat3) {
			// mat3 defaults are nine floats and mat4 defaults sixteen, all zero.
			result = new UniformFloatArray(new float[9]);
		}
		else if(uniform.type == UniformType.mat4) {
			result = new UniformMatrix4(new float[16]);
		}
		else if(uniform.type == UniformType.sampler2D) {
			result = new UniformTexture(Texture.createEmpty(), nextSamplerUnit++, samplerBinding++);
		}
		else {
			throw new IllegalArgumentException("Unknown dataType: " + uniform.type);
		}
		
		return result;
	}
}
