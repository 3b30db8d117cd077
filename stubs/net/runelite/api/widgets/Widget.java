// Stand-in of the client's widget: a key ("group.child[.grandchild]" or a WidgetInfo name) and whether it shows.
package net.runelite.api.widgets;

import net.unethicalite.client.World;

public class Widget
{
	private final String key;
	private final boolean visible;

	public Widget(String key, boolean visible)
	{
		this.key = key;
		this.visible = visible;
	}

	public String getKey()
	{
		return key;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void interact(String action)
	{
		World.get().act("widget " + key + ": " + action);
	}
}
