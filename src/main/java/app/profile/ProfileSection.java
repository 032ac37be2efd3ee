/*
 * Records one timed interval on both the nanosecond and millisecond clocks, with a name and the
 * name of its parent. nanos and millis are end minus start, so they mean something only once the
 * end fields are set.
 */
package app.profile;

public class ProfileSection
{
	public long startNanos;
	public long endNanos;
	public long startMillis;
	public long endMillis;
	public String name;
	public String parent = "default";

	public ProfileSection(String parent)
	{
		this.parent = parent;
	}

	public long nanos()
	{
		return endNanos - startNanos;
	}

	public long millis()
	{
		return endMillis - startMillis;
	}

	@Override
	public boolean equals(Object other)
	{
		// Equality depends on name alone, so sections with different parents or times compare
		// equal.
		return other != null
				&& other instanceof ProfileSection
				&& name.equals(((ProfileSection) other).name);
	}

	@Override
	public String toString()
	{
		return name + "(" + parent + "): " + "millis: " + millis() + ", nanos: " + nanos();
	}
}
