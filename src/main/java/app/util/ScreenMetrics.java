/*
 * Converts between pixels, physical lengths and normalized screen fractions for one screen, from
 * its size in pixels and its dots per inch on each axis. All values are fixed at construction. The
 * mm methods chain the metre-to-pixel conversion into pxToWidth or pxToHeight, and the normalized
 * and index methods scale by width or height.
 */
package app.util;

import app.math.vector.Vec2;

public class ScreenMetrics
{
	public final int screenWidth; // in pixels
	public final int screenHeight; // in pixels
	public final float width; // in pixels
	public final float height; // in pixels
	public final float aspectRatio;
	public final float dpiX;
	public final float dpiY;
	public final float dpi;

	public ScreenMetrics(int screenWidth, int screenHeight, float dpiX, float dpiY)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// width and height repeat the pixel size as floats, so the divisions in the methods below
		// are done in floating point.
		this.width = screenWidth;
		this.height = screenHeight;
		// For example, 1920 by 1080 gives about 1.778. A zero height gives an infinite or NaN
		// ratio.
		this.aspectRatio = width / height;
		this.dpiX = dpiX;
		this.dpiY = dpiY;
		// Mean of both axes, so 96 and 100 give 98.
		this.dpi = (dpiX + dpiY) / 2.0f;
	}

	public float xPixelsToMeters(int pixels)
	{
		// An inch, 0.0254 m, holds dpiX pixels: 96 pixels at 96 dpi give 0.0254.
		return pixels * 0.0254f / dpiX;
	}

	public float yPixelsToMeters(int pixels)
	{
		// Same conversion as xPixelsToMeters, with the vertical dpi.
		return pixels * 0.0254f / dpiY;
	}

	public float normalizedXToPixels(float normalized)
	{
		return width * normalized;
	}

	public float mmToWidth(int mm)
	{
		// Millimetres become metres, then whole pixels, then a fraction of the width. Example: 10
		// mm at 96 dpi is 37.79 pixels, truncated to 37, which on a 1920-pixel width gives about
		// 0.0193.
		return pxToWidth(metersToXPixels(mm / 1000f));
	}

	public float normalizedYToPixels(float normalized)
	{
		return height * normalized;
	}

	public float mmToHeight(int mm)
	{
		// Works as mmToWidth does, with the vertical dpi and the height.
		return pxToHeight(metersToYPixels(mm / 1000f));
	}

	public float pxToWidth(float pixels)
	{
		return pixels / width;
	}

	public float pxToHeight(float pixels)
	{
		return pixels / height;
	}

	public int metersToXPixels(float meters)
	{
		// Inverse of xPixelsToMeters, truncated toward zero.
		return (int) (meters * dpiX / 0.0254f);
	}

	public int metersToYPixels(float meters)
	{
		return (int) (meters * dpiY / 0.0254f);
	}

	public int xToIndex(float normalizedX)
	{
		// The cast truncates toward zero. On a 1920-pixel width, 0.5 gives 960 and 1.0 gives 1920.
		return (int) normalizedXToPixels(normalizedX);
	}

	public int yToIndex(float normalizedY)
	{
		return (int) normalizedYToPixels(normalizedY);
	}

	/**
	 * Maps 0..width to -1..1, with the centre at 0. y is not flipped, so 0 maps to -1.
	 */
	public Vec2 screenToNdc(float x, float y)
	{
		// Example: on a 1920 by 1080 screen, (960, 540) maps to (0, 0) and (0, 1080) maps to (-1,
		// 1).
		return new Vec2(2.0f * x / width - 1.0f, 2.0f * y / height - 1.0f);
	}
}
