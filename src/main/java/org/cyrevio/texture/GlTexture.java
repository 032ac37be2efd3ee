/*
 * Wraps a GLES20 2D texture and adds each instance to a static registry. A texture is either
 * allocated empty at a given size or loaded by name through ResourceLoader. Both constructors
 * apply the TextureParams to the texture and then unbind GL_TEXTURE_2D. source keeps a {width,
 * height} array or the resource name.
 */
package org.cyrevio.texture;

import app.graphics.texture.Texture;
import app.graphics.texture.TextureParams;
import app.util.LinkedObjectList;

import android.opengl.GLES20;

import graphics.Assets;
import org.cyrevio.render.ResourceLoader;
import org.cyrevio.rendering.gl.GlRenderer;

public class GlTexture extends Texture {
	public static final LinkedObjectList<GlTexture> registry = new LinkedObjectList<>();
	private final TextureParams textureParams;
	public final Object source;

	public GlTexture(int width, int height, TextureParams params) {
		// createTextureId runs before super, so the base class gets a fresh GL name as its id.
		super(createTextureId(), width, height, params);
		textureParams = params;
		source = new int[]{width, height};

		registry.add(this);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
		GlRenderer.checkGlError("pre  texture glteximage2D");

		// Null data allocates storage of the given size without uploading any pixels.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, params.internalFormat, width, height, 0,
				params.format, params.type, null);

		GlRenderer.checkGlError("post glteximage2D");
		applyTextureParams();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	public GlTexture(String name, TextureParams params) {
		// Java evaluates arguments left to right, so the size fields are read after loadTexture
		// has set them.
		super(((ResourceLoader) Assets.loader).loadTexture(name), ResourceLoader.textureWidth,
				ResourceLoader.textureHeight, params);
		source = name;
		textureParams = params;

		registry.add(this);

		// No bind is done here, so the parameters go to whatever texture loadTexture left bound.
		applyTextureParams();
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	private static int createTextureId() {
		int[] textureId = new int[1];
		GLES20.glGenTextures(1, textureId, 0);

		return textureId[0];
	}

	// A value of -1 leaves the corresponding GL setting untouched.
	public void applyTextureParams() {
		// Unpack alignment is global pixel-store state, so it also affects uploads for other
		// textures.
		if (params.unpackAlignment != -1) {
			GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, params.unpackAlignment);
		}

		if (params.wrapS != -1) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, params.wrapS);
		}

		if (params.wrapT != -1) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, params.wrapT);
		}

		if (params.magFilter != -1) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, params.magFilter);
		}

		if (params.minFilter != -1) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, params.minFilter);
		}
	}
}
