// Stand-in of the client's skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.World;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return World.get().level(skill);
	}

	public static int getBoostedLevel(Skill skill)
	{
		return World.get().boostedLevel(skill);
	}
}
