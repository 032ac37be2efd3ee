package app.graphics.texture;

import app.util.Asset;

public abstract class Texture implements Asset
{
	/**
	 * Placeholder with id and size at -1 and null params. Each call uses up a new generated
	 * name.
	 */
	public static Texture createEmpty()
	{
		return new EmptyTexture(-1, -1, -1, null);
	}

	private static int nextId = 0;

	public final int id;
	public final int width;
	public final int height;
	public final TextureParams params;
	private String name;

	public String getName()
	{
		return name;
	}

	public Texture(String name, int id, int width, int height, TextureParams params)
	{
		this.name = name;
		this.id = id;
		this.params = params;
		this.width = width;
		this.height = height;
	}

	public Texture(int id, int width, int height, TextureParams params)
	{
		// Names run texture_0, texture_1 and so on from a shared static counter.
		this("texture_" + (nextId++), id, width, height, params);
	}
}
