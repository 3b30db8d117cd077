// Stand-in of the client's NPC; interacting is recorded by the world, the game's server answers nothing.
package net.runelite.api;

import net.unethicalite.client.World;

public class NPC extends Actor
{
	private final boolean dead;

	public NPC(String name, boolean dead)
	{
		super(name);
		this.dead = dead;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void interact(String action)
	{
		World.get().act("npc " + getName() + ": " + action);
	}
}
