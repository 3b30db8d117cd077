// Stand-in of the client's player queries.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.World;

public class Players
{
	public static Player getLocal()
	{
		return World.get().player;
	}
}
