package app.graphics.texture;

import graphics.GlConstants;

public class TextureParams
{

	public int wrapS;
	public int wrapT;
	public int mipLevels;
	public boolean generateMipmaps;
	public int format;
	public int type;
	public int internalFormat;
	public int savedHandle;
	public int currentHandle;

	/**
	 * The -1 starting values are overwritten below. Wrap and both handles take the GlConstants
	 * defaults, so only mipLevels stays -1.
	 */
	public TextureParams(int format, int type, int internalFormat)
	{
		wrapS = -1;
		wrapT = -1;
		savedHandle = -1;
		currentHandle = -1;
		mipLevels = -1;
		generateMipmaps = false;
		this.format = format;
		this.type = type;
		this.internalFormat = internalFormat;
		wrapS = wrapT = GlConstants.textureFilter();
		savedHandle = GlConstants.textureWrap();
		// Both handles start out equal.
		currentHandle = savedHandle;
	}

	public TextureParams()
	{
		this(GlConstants.textureFormat(), GlConstants.textureType(), GlConstants.textureFormat());
		savedHandle = GlConstants.textureWrap();
		currentHandle = savedHandle;
	}
}
