// Stand-in of the client's object queries over the world; the world has no positions, so the nearest is the first listed.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileObject;
import net.unethicalite.client.World;

public class TileObjects
{
	public static TileObject getNearest(String... names)
	{
		return World.get().objects.stream().filter(object -> Arrays.asList(names).contains(object.getName())).findFirst().orElse(null);
	}
}
