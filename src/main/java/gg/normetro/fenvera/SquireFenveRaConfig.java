/*
 * Declares the settings of the "squirefenvera" group that the tasks read. Each default method
 * gives the value used while nothing is stored, and the tests change a value by that group and key
 * name.
 */
package gg.normetro.fenvera;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirefenvera")
public interface SquireFenveRaConfig extends Config
{
	@ConfigItem(keyName = "powerSurge", name = "Power surge", description = "Pick power-ups and use the special attack while a power surge lasts")
	default boolean powerSurge()
	{
		return true;
	}

	/**
	 * Empty by default; the tests store it as JSON naming a selected entry and, under entries,
	 * that entry's item ids.
	 */
	@ConfigItem(keyName = "specGear", name = "Special attack gear", description = "The gear worn while a power surge lasts")
	default ConfigStorageBox<EquipmentSetup> specGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "usePrayer", name = "Use prayer", description = "Flick prayers inside a dream")
	default boolean usePrayer()
	{
		return false;
	}

	/**
	 * Null by default, which means no offensive prayer is flicked; the tests set a constant name
	 * such as PIETY.
	 */
	@ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "The melee prayer flicked; none when empty")
	default OffensivePrayer offensivePrayer()
	{
		return null;
	}

	@ConfigItem(keyName = "protectFromMelee", name = "Protect from melee", description = "Flick protection from melee")
	default boolean protectFromMelee()
	{
		return false;
	}

	@ConfigItem(keyName = "perfectFlick", name = "Perfect flick", description = "Flick prayers perfectly")
	default boolean perfectFlick()
	{
		return false;
	}

	/**
	 * DoseTask takes this count minus the overload doses already carried; at 0, HealthTask no
	 * longer waits for hitpoints.
	 */
	@ConfigItem(keyName = "overload", name = "Overload doses", description = "Overload doses to carry; none means no overloads")
	default int overload()
	{
		return 16;
	}

	/**
	 * DoseTask takes this count minus the absorption doses already carried; the tests set it to 0
	 * to keep the absorption task from acting.
	 */
	@ConfigItem(keyName = "absorption", name = "Absorption doses", description = "Absorption doses to carry; none means no absorptions")
	default int absorption()
	{
		return 80;
	}

	@ConfigItem(keyName = "herbBox", name = "Buy herb boxes", description = "Buy herb boxes with the reward points left")
	default boolean herbBox()
	{
		return false;
	}

	@ConfigItem(keyName = "switchAttackStyle", name = "Switch attack style", description = "Switch to a melee style whose skill is under 99")
	default boolean switchAttackStyle()
	{
		return false;
	}
}
