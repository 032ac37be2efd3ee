package app.graphics.texture;

import app.util.Asset;

public abstract class Texture implements Asset
{
	/**
	 * Placeholder with filters and wrap at -1 and null params. Each call uses up a new generated
	 * name.
	 */
	public static Texture createEmpty()
	{
		return new EmptyTexture(-1, -1, -1, null);
	}

	private static int nextId = 0;

	public final int minFilter;
	public final int magFilter;
	public final int wrapMode;
	public final TextureParams params;
	private String name;

	public String getName()
	{
		return name;
	}

	public Texture(String name, int minFilter, int magFilter, int wrapMode, TextureParams params)
	{
		this.name = name;
		this.minFilter = minFilter;
		this.params = params;
		this.magFilter = magFilter;
		this.wrapMode = wrapMode;
	}

	public Texture(int minFilter, int magFilter, int wrapMode, TextureParams params)
	{
		// Names run texture_0, texture_1 and so on from a shared static counter.
		this("texture_" + (nextId++), minFilter, magFilter, wrapMode, params);
	}
}
