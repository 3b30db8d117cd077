// Stand-in of the client's combat helper over the world.
package net.unethicalite.api.game;

import com.openosrs.client.util.WeaponStyle;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.World;

public class Combat
{
	public static WeaponStyle getCurrentWeaponStyle()
	{
		return World.get().weaponStyle;
	}

	public static NPC getAttackableNPC(Predicate<NPC> filter)
	{
		return World.get().npcs.stream().filter(filter).findFirst().orElse(null);
	}

	public static boolean isSpecEnabled()
	{
		return World.get().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return World.get().specEnergy;
	}

	public static void toggleSpec()
	{
		World world = World.get();
		world.act("toggle spec");
		// This stub flips the flag at once, while in the game the server sets the special attack
		// state.
		world.specEnabled = !world.specEnabled;
	}
}
