// Stand-in of the client's player variables.
package net.unethicalite.api.game;

import net.unethicalite.client.World;

public class Vars
{
	public static int getVarp(int varp)
	{
		return World.get().varps.getOrDefault(varp, 0);
	}
}
