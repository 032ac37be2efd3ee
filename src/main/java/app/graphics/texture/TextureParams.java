package app.graphics.texture;

import graphics.GlConstants;

public class TextureParams
{

	public int minFilter;
	public int magFilter;
	public int unpackAlignment;
	public boolean generateMipmaps;
	public int format;
	public int type;
	public int internalFormat;
	public int wrapS;
	public int wrapT;

	/**
	 * The -1 starting values are overwritten below. Filters and wrap modes take the GlConstants
	 * defaults, so only unpackAlignment stays -1.
	 */
	public TextureParams(int format, int type, int internalFormat)
	{
		minFilter = -1;
		magFilter = -1;
		wrapS = -1;
		wrapT = -1;
		unpackAlignment = -1;
		generateMipmaps = false;
		this.format = format;
		this.type = type;
		this.internalFormat = internalFormat;
		minFilter = magFilter = GlConstants.textureFilter();
		wrapS = GlConstants.textureWrap();
		// Both wrap modes start out equal.
		wrapT = wrapS;
	}

	public TextureParams()
	{
		this(GlConstants.textureFormat(), GlConstants.textureType(), GlConstants.textureFormat());
		wrapS = GlConstants.textureWrap();
		wrapT = wrapS;
	}
}
