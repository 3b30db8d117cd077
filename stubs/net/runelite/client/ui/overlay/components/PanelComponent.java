// Stand-in of the client's panel: a dark box with its children drawn one under the other, inside the border.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	/**
	 * Empty by default; RuneLite's starts four pixels wide on each side.
	 */
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension(129, 0);

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	public Dimension render(Graphics2D graphics)
	{
		int lineHeight = graphics.getFontMetrics().getHeight();
		int width = preferredSize.width;
		int height = Math.max(preferredSize.height, border.y + border.height + lineHeight * children.size());
		graphics.setColor(new Color(40, 40, 40, 200));
		graphics.fillRect(0, 0, width, height);
		Graphics2D inner = (Graphics2D) graphics.create(border.x, border.y, width - border.x - border.width, height);
		// No gap, wrap or orientation as RuneLite's panel has.
		for (LayoutableRenderableEntity child : children)
		{
			inner.translate(0, child.render(inner, width - border.x - border.width));
		}
		inner.dispose();
		return new Dimension(width, height);
	}
}
