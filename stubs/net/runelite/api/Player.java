// Stand-in of the client's player.
package net.runelite.api;

public class Player extends Actor
{
	public Player(String name)
	{
		super(name);
	}
}
