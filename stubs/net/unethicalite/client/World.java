// Stand-in world: the game's state that the stand-in client reads, filled by the host from a start file.
// Every action is recorded and printed on a line of its own; it changes the state only where the client
// itself would (a prayer toggled, gear worn, spec armed, style chosen, an amount prompt answered).
// The game's server is not rebuilt: nothing answers an action (a potion drunk changes nothing).
// It has no equipment slots: wearing an item adds it to the worn gear.
package net.unethicalite.client;

import com.openosrs.client.util.WeaponStyle;

import gg.normetro.api.combat.CombatOption;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;

public class World implements Client
{
	private static World current;

	public boolean instanced;
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Integer> varps = new HashMap<>();
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final List<Item> inventory = new ArrayList<>();
	public final List<Integer> worn = new ArrayList<>();
	public final Player player = new Player("Player");
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final Map<String, Widget> widgets = new HashMap<>();
	public String dialogText;
	public final List<String> dialogOptions = new ArrayList<>();
	public boolean dialogContinue;
	public boolean amountPrompt;
	public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	public int specEnergy = 100;
	public boolean specEnabled;
	public WeaponStyle weaponStyle = WeaponStyle.MELEE;
	public final List<CombatOption> styles = new ArrayList<>();
	public CombatOption style;
	public boolean pinWindowOpen;
	public boolean moving;
	public final List<String> actions = new ArrayList<>();

	public static World create()
	{
		return current = new World();
	}

	public static World get()
	{
		return current;
	}

	public void act(String action)
	{
		actions.add(action);
		System.out.println("  " + action);
	}

	public int level(Skill skill)
	{
		// An unset skill reads as level 1 here, Hitpoints included, though the game never has
		// Hitpoints below 10.
		return levels.getOrDefault(skill, 1);
	}

	public int boostedLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, level(skill));
	}

	@Override
	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	@Override
	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}
}
