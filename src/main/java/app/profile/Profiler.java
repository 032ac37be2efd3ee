/*
 * Times nested code sections with a static stack. beginSection stamps start times and pushes a
 * section whose parent is the last entry of names, which the static block sets to "default".
 * endSection stamps end times on the most recently begun section and pops it, so sections must end
 * in the reverse order they began.
 */
package app.profile;

import java.util.LinkedList;

public class Profiler
{
	private static LinkedList<ProfileSection> sections;
	private static LinkedList<String> names;

	public static ProfileSection beginSection(String sectionName)
	{
		ProfileSection section = new ProfileSection(names.getLast());
		section.startNanos = System.nanoTime();
		section.startMillis = System.currentTimeMillis();
		section.name = sectionName;
		sections.add(section);
		return section;
	}

	public static ProfileSection endSection()
	{
		// Throws NoSuchElementException when no section is open, as getLast does on an empty
		// LinkedList.
		ProfileSection section = sections.getLast();
		section.endMillis = System.currentTimeMillis();
		section.endNanos = System.nanoTime();
		sections.removeLast();
		return section;
	}

	static
	{
		sections = new LinkedList<>();
		names = new LinkedList<>();
		names.add("default");
	}
}
