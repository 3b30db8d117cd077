// Stand-in of the client's attack styles of the weapon worn, from the world.
package gg.normetro.api.combat;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Skill;
import net.unethicalite.client.World;

public class CombatOptions
{
	public static CombatOption getCurrent()
	{
		return World.get().style;
	}

	public static List<CombatOption> getByCombatXP(Skill skill)
	{
		return World.get().styles.stream().filter(option -> Arrays.asList(option.getCombatXP()).contains(skill)).collect(Collectors.toList());
	}
}
