// Stand-in of the client's movement helper: no new walk while the player moves.
package net.unethicalite.api.movement;

import net.unethicalite.client.World;

public class Movement
{
	public static boolean shouldWalk()
	{
		return !World.get().moving;
	}
}
