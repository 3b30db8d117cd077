// Stand-in of the client's prayers: those the plug-in uses, each with its widget in the prayer book.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
	PROTECT_FROM_MELEE(WidgetInfo.PRAYER_PROTECT_FROM_MELEE),
	RAPID_HEAL(WidgetInfo.PRAYER_RAPID_HEAL),
	INCREDIBLE_REFLEXES(WidgetInfo.PRAYER_INCREDIBLE_REFLEXES),
	ULTIMATE_STRENGTH(WidgetInfo.PRAYER_ULTIMATE_STRENGTH),
	CHIVALRY(WidgetInfo.PRAYER_CHIVALRY),
	PIETY(WidgetInfo.PRAYER_PIETY);

	private final WidgetInfo widgetInfo;

	Prayer(WidgetInfo widgetInfo)
	{
		this.widgetInfo = widgetInfo;
	}

	public WidgetInfo getWidgetInfo()
	{
		return widgetInfo;
	}
}
