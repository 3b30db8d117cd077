// Stand-in of the client's game object: a name; interacting is recorded by the world.
package net.runelite.api;

import net.unethicalite.client.World;

public class TileObject
{
	private final String name;

	public TileObject(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void interact(String action)
	{
		World.get().act("object " + name + ": " + action);
	}
}
