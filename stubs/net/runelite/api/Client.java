// Stand-in of the client's game state interface; the world (net.unethicalite.client.World) implements it.
package net.runelite.api;

public interface Client
{
	boolean isInInstancedRegion();

	int getVarbitValue(int varbit);
}
