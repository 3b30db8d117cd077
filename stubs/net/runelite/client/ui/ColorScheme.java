// Stand-in of the client's colour scheme.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	/**
	 * RuneLite's brand orange is (220, 138, 0), not this.
	 */
	public static final Color BRAND_ORANGE = new Color(255, 140, 0);
}
