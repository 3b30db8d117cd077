// Stand-in of the client's attack style: a name and the skills it trains; selecting it makes it the world's style.
package gg.normetro.api.combat;

import net.runelite.api.Skill;
import net.unethicalite.client.World;

public class CombatOption
{
	private final String name;
	private final Skill[] combatXP;

	public CombatOption(String name, Skill... combatXP)
	{
		this.name = name;
		this.combatXP = combatXP;
	}

	public Skill[] getCombatXP()
	{
		return combatXP;
	}

	public void select()
	{
		World world = World.get();
		world.act("select style " + name);
		world.style = this;
	}
}
