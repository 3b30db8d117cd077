// Stand-in of the client's inventory item: an id and a name; interacting is recorded by the world.
package net.runelite.api;

import net.unethicalite.client.World;

public class Item
{
	private final int id;
	private final String name;

	public Item(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void interact(String action)
	{
		World.get().act("item " + name + ": " + action);
	}
}
