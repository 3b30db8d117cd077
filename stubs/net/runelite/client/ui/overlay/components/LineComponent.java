// Stand-in of the client's line: its left text at the left, its right text at the right, in white.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	private LineComponent(String left, String right)
	{
		// Null shows as "null" here; RuneLite shows nothing.
		this.left = String.valueOf(left);
		this.right = String.valueOf(right);
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public int render(Graphics2D graphics, int width)
	{
		int baseline = graphics.getFontMetrics().getAscent();
		// Always white, with no colour setters as RuneLite has.
		graphics.setColor(Color.WHITE);
		graphics.drawString(left, 0, baseline);
		graphics.drawString(right, width - graphics.getFontMetrics().stringWidth(right), baseline);
		return graphics.getFontMetrics().getHeight();
	}

	public static class Builder
	{
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
