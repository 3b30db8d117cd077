// Stand-in of the client's actor: a name and what it is interacting with.
package net.runelite.api;

public class Actor
{
	private final String name;
	private Actor interacting;

	public Actor(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public void setInteracting(Actor interacting)
	{
		this.interacting = interacting;
	}
}
