// Stand-in of the client's widget packets: the first option of a widget; a prayer's button toggles that prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.World;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		World world = World.get();
		world.act("widget " + widget.getKey() + ": first option");
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo().name().equals(widget.getKey()) && !world.prayers.remove(prayer))
			{
				world.prayers.add(prayer);
			}
		}
	}
}
