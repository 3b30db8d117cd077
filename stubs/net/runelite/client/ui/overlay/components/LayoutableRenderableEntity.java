// Stand-in of the client's panel component: draws itself as one line of text of the given width.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	int render(Graphics2D graphics, int width);
}
