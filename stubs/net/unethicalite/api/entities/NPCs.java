// Stand-in of the client's NPC queries over the world; the world has no positions, so the nearest is the first listed.
package net.unethicalite.api.entities;

import java.util.Objects;

import net.runelite.api.NPC;
import net.unethicalite.client.World;

public class NPCs
{
	public static NPC getNearest(String name)
	{
		return World.get().npcs.stream().filter(npc -> Objects.equals(npc.getName(), name)).findFirst().orElse(null);
	}
}
