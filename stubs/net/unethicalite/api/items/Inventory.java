// Stand-in of the client's inventory over the world's 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.World;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return World.get().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(String... names)
	{
		return getAll(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getAll(names).stream().findFirst().orElse(null);
	}

	public static int getFreeSlots()
	{
		return 28 - World.get().inventory.size();
	}

	public static void doActions(Predicate<Item> filter, String action)
	{
		getAll(filter).forEach(item -> item.interact(action));
	}
}
