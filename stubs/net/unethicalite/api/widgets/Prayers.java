// Stand-in of the client's prayer helper over the world's active prayers.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.client.World;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return World.get().prayers.contains(prayer);
	}

	public static boolean anyActive()
	{
		return !World.get().prayers.isEmpty();
	}

	public static void disableAll()
	{
		World world = World.get();
		world.act("disable prayers");
		world.prayers.clear();
	}

	// A flick turns each prayer off and on within the tick: afterwards they are all active.
	public static void flick(List<Prayer> prayers, boolean perfect)
	{
		World world = World.get();
		world.act("flick " + prayers + (perfect ? " perfectly" : ""));
		world.prayers.addAll(prayers);
	}
}
