// Stand-in of the client's widget lookup over the world's widgets; null where the world has none.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.World;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		return World.get().widgets.get(info.name());
	}

	public static Widget get(int group, int child)
	{
		return World.get().widgets.get(group + "." + child);
	}

	public static Widget get(int group, int child, int grandchild)
	{
		return World.get().widgets.get(group + "." + child + "." + grandchild);
	}
}
