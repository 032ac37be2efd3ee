/*
 * Tracks frame timing in static state that one update call per frame advances. It keeps the last
 * frame's duration, a running total of durations, and a frame count refreshed once at least a
 * second has passed.
 */
package app.profile;

import app.math.vector.Vec2;

public class FrameTimer
{
	private static int framesCounted = 0;
	private static long lastTime;
	public static long lastElapsed;
	public static long now;
	private static long windowStart = 0;
	public static int fps = 0;
	public static Vec2 frameTimes = new Vec2(); // x: last frame duration, y: accumulated frame time

	public static void update()
	{
		framesCounted++;
		now = System.currentTimeMillis();
		frameTimes.x = now - lastTime;
		frameTimes.y += frameTimes.x;
		lastTime = now;

		// When 1000 ms or more have passed since the window began, fps takes the frames counted in
		// it and a new window starts.
		if (now - windowStart >= 1000)
		{
			fps = framesCounted;
			framesCounted = 0;
			windowStart = now;
		}
	}
}
