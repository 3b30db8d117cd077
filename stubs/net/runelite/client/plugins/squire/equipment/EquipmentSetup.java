// Stand-in of the client's equipment setup: the ids of a set of gear; get() is the gear worn now.
package net.runelite.client.plugins.squire.equipment;

import net.unethicalite.client.World;

public class EquipmentSetup
{
	private int[] ids;

	private EquipmentSetup(int[] ids)
	{
		this.ids = ids;
	}

	public static EquipmentSetup get()
	{
		return new EquipmentSetup(World.get().worn.stream().mapToInt(Integer::intValue).toArray());
	}

	public int[] getIds()
	{
		return ids.clone();
	}
}
