// Stand-in of the client's widget names: the prayer book's buttons for the prayers the plug-in uses.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	PRAYER_PROTECT_FROM_MELEE,
	PRAYER_RAPID_HEAL,
	PRAYER_INCREDIBLE_REFLEXES,
	PRAYER_ULTIMATE_STRENGTH,
	PRAYER_CHIVALRY,
	PRAYER_PIETY
}
