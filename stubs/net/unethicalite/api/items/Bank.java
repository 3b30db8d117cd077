// Stand-in of the client's bank helper.
package net.unethicalite.api.items;

import net.unethicalite.client.World;

public class Bank
{
	public static boolean isPinWindowOpen()
	{
		return World.get().pinWindowOpen;
	}
}
