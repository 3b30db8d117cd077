// Stand-in of the client's overlay positions.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT,
	BOTTOM_LEFT
}
