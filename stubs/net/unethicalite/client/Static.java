// Stand-in of the client's static access point: the client is the stand-in world.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	public static Client getClient()
	{
		return World.get();
	}
}
