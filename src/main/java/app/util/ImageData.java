/*
 * Holds a pixel array with its width and height, stored without any size check.
 */
package app.util;

public class ImageData
{
	public final int[] pixels;
	public final int width;
	public final int height;

	public ImageData(int[] pixels, int width, int height)
	{
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}
}
