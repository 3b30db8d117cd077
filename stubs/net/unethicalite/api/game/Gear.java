// Stand-in of the client's gear helper: wears each given item that the inventory holds and is not worn.
package net.unethicalite.api.game;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.World;

public class Gear
{
	public static boolean swapTo(int... ids)
	{
		World world = World.get();
		boolean swapped = false;
		for (int id : ids)
		{
			Item item = Inventory.getFirst(i -> i.getId() == id);
			if (item != null && !world.worn.contains(id))
			{
				world.act("wear " + item.getName());
				world.inventory.remove(item);
				world.worn.add(id);
				swapped = true;
			}
		}
		return swapped;
	}
}
