/*
 * Drives the in-dream tasks against example worlds built from start-file text. Each test either
 * ticks the whole loop and checks the current task and the action log, or fetches one task and
 * calls run while changing one condition at a time. Where a test name says a task should act, some
 * tests expect a NullPointerException from the example world instead of a true result.
 */
package fenvera.tasks;

import static gg.normetro.fenvera.Host.start;
import static gg.normetro.fenvera.Host.task;
import static gg.normetro.fenvera.Host.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;

import org.junit.jupiter.api.Test;

// The tasks inside a dream; the other tasks stay quiet in these worlds.
class DreamTasksTest
{
	/**
	 * A stored spec gear setup named Spec that holds item 1215, which the surge tests expect to be
	 * worn.
	 */
	private static final String SURGE_GEAR = "config.specGear={\"selected\":\"Spec\",\"entries\":{\"Spec\":{\"ids\":[1215]}}}";

	@Test
	void prayersAreDisabledOnceThenFlicked()
	{
		// RAPID_HEAL is already on, so the first tick only turns prayers off and is reported as
		// Prayer Flicking; the chosen prayers come on one tick later.
		Example example = start("instanced=true\nprayers=RAPID_HEAL\nconfig.usePrayer=true\nconfig.protectFromMelee=true\nconfig.offensivePrayer=PIETY");
		assertEquals("Prayer Flicking", tick(example));
		assertEquals(List.of("disable prayers"), example.world.actions);
		assertTrue(example.world.prayers.isEmpty());

		tick(example);
		assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE, Prayer.PIETY), example.world.prayers);
	}

	@Test
	void prayerFlickingNeedsTheSettingAndADreamAndFlicksOnlyThePrayersChosen()
	{
		// usePrayer off refuses, and so does being outside the dream. With both met, only CHIVALRY
		// is switched on, because protectFromMelee stays false.
		Example example = start("instanced=true\nconfig.offensivePrayer=CHIVALRY");
		PrayerFlickingTask task = task(example, PrayerFlickingTask.class);
		assertFalse(task.run());

		example.configManager.setConfiguration("squirefenvera", "usePrayer", "true");
		example.world.instanced = false;
		assertFalse(task.run());

		example.world.instanced = true;
		assertTrue(task.run());
		assertEquals(Set.of(Prayer.CHIVALRY), example.world.prayers);
	}

	@Test
	void aPowerSurgeWearsTheSpecGear()
	{
		// setActive(true) makes the surge active. Spec energy 0 and absorption 0 keep the special
		// attack and absorption tasks from acting, so the gear swap is the only action.
		Example example = start("instanced=true\ngear=4151\ninventory=1215:Dragon dagger\nspecEnergy=0\nconfig.absorption=0\n" + SURGE_GEAR);
		example.plugin.setActive(true);
		tick(example);
		assertEquals(List.of("wear Dragon dagger"), example.world.actions);
		assertTrue(example.world.worn.contains(1215));
	}

	@Test
	void withoutASurgeTheStartingGearIsWornAndOutsideNothing()
	{
		Example example = start("instanced=true\ngear=4151\n" + SURGE_GEAR);
		SwappingGearTask task = task(example, SwappingGearTask.class);
		// Worn gear is cleared and both weapons are put in the inventory; with no surge, the
		// starting gear 4151 is put back rather than the spec gear.
		example.world.worn.clear();
		example.world.inventory.add(new Item(4151, "Abyssal whip"));
		example.world.inventory.add(new Item(1215, "Dragon dagger"));

		example.world.instanced = false;
		assertFalse(task.run());
		example.world.instanced = true;
		assertTrue(task.run());
		assertEquals(List.of("wear Abyssal whip"), example.world.actions);
	}

	@Test
	void aPowerSurgeArmsTheSpecialAttack()
	{
		// With the surge on and absorption 0, the tick ends on the special attack task, whose only
		// action is toggling spec.
		Example example = start("instanced=true\nconfig.absorption=0");
		example.plugin.setActive(true);
		assertEquals("Using special attack", tick(example));
		assertEquals(List.of("toggle spec"), example.world.actions);
		assertTrue(example.world.specEnabled);
	}

	@Test
	void theSpecialAttackNeedsTheSettingADreamASurge60EnergyAndNoSpecArmed()
	{
		// One instance is refused at 59 energy, at 60 with spec already armed, without a surge,
		// outside a dream and with powerSurge off; it acts only when all conditions are met.
		Example example = start("instanced=true\nspecEnergy=59");
		SpecialAttackTask task = task(example, SpecialAttackTask.class);
		example.plugin.setActive(true);
		assertFalse(task.run());
		example.world.specEnergy = 60;
		example.world.specEnabled = true;
		assertFalse(task.run());
		example.world.specEnabled = false;
		example.plugin.setActive(false);
		assertFalse(task.run());
		example.plugin.setActive(true);
		example.world.instanced = false;
		assertFalse(task.run());
		example.world.instanced = true;
		example.configManager.setConfiguration("squirefenvera", "powerSurge", "false");
		assertFalse(task.run());
		example.configManager.setConfiguration("squirefenvera", "powerSurge", "true");
		assertTrue(task.run());
	}

	@Test
	void aPowerUpIsPickedWhileNotMoving()
	{
		Example example = start("instanced=true\nobjects=\"\"");
		assertEquals("Pick Power Up", tick(example));
		assertEquals(List.of("object : null"), example.world.actions);

		// While the player is moving, run still returns true but adds no action; with no object it
		// returns false, and the log keeps only the first click.
		PickPowerUpTask task = task(example, PickPowerUpTask.class);
		example.world.moving = true;
		assertTrue(task.run());
		example.world.objects.clear();
		assertFalse(task.run());
		assertEquals(1, example.world.actions.size());
	}

	@Test
	void absorptionIsDrunkFromUnder100UntilOver500()
	{
		// Varbit 3956 is compared with 100 and 500. On one instance, 100 is refused before any
		// drink, yet 500 still goes on to drink after 99 did, and 501 stops it. Drinking therefore
		// starts under 100 and continues until the value is over 500.
		Example example = start("instanced=true\nvarbit.3955=5\ninventory=11734:Absorption (4)");
		DrinkAbsorptionTask task = task(example, DrinkAbsorptionTask.class);
		example.world.varbits.put(3956, 100);
		assertFalse(task.run());
		example.world.varbits.put(3956, 99);
		assertThrows(NullPointerException.class, task::run);
		example.world.varbits.put(3956, 500);
		assertThrows(NullPointerException.class, task::run);
		example.world.varbits.put(3956, 501);
		assertFalse(task.run());
	}

	@Test
	void absorptionWaitsForTheOverloadAndNeedsTheSettingAndADream()
	{
		// With overloads configured, varbit 3955 at 0 makes the task wait; 5 lets it through.
		// Leaving the dream or setting absorption to 0 still refuses, and with overloads set to 0
		// the wait is gone.
		Example example = start("instanced=true\nvarbit.3956=50");
		DrinkAbsorptionTask task = task(example, DrinkAbsorptionTask.class);
		assertFalse(task.run());
		example.world.varbits.put(3955, 5);
		example.world.inventory.add(new Item(11734, "Absorption (4)"));
		example.world.instanced = false;
		assertFalse(task.run());
		example.world.instanced = true;
		example.configManager.setConfiguration("squirefenvera", "absorption", "0");
		assertFalse(task.run());
		example.configManager.setConfiguration("squirefenvera", "overload", "0");
		example.configManager.setConfiguration("squirefenvera", "absorption", "80");
		example.world.varbits.put(3955, 0);
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void anOverloadIsDrunkWhenItHasRunOut()
	{
		// With hitpoints 99 and varbit 3955 unset the overload is drunk; absorption 0 keeps that
		// task from acting.
		Example example = start("instanced=true\nlevel.HITPOINTS=99\ninventory=11730:Overload (4)\nconfig.absorption=0");
		assertEquals("Drink Overload", tick(example));
		assertEquals(List.of("item Overload (4): null"), example.world.actions);
	}

	@Test
	void anOverloadNeeds51HitpointsTheSettingADreamAndNoneActive()
	{
		// Boosted hitpoints 50 refuse, and at 51 a nonzero varbit 3955 still refuses. After that,
		// the dream, a nonzero overload setting and the potion in the inventory are each needed.
		Example example = start("instanced=true\nboosted.HITPOINTS=50\ninventory=11730:Overload (4)");
		DrinkOverloadTask task = task(example, DrinkOverloadTask.class);
		assertFalse(task.run());
		example.world.boostedLevels.put(Skill.HITPOINTS, 51);
		example.world.varbits.put(3955, 1);
		assertFalse(task.run());
		example.world.varbits.put(3955, 0);
		example.world.instanced = false;
		assertFalse(task.run());
		example.world.instanced = true;
		example.configManager.setConfiguration("squirefenvera", "overload", "0");
		assertFalse(task.run());
		example.configManager.setConfiguration("squirefenvera", "overload", "4");
		assertTrue(task.run());
		example.world.inventory.clear();
		assertFalse(task.run());
	}

	@Test
	void hitpointsAreLoweredWithTheHiddenItem()
	{
		// Varbit 3955 at 5 keeps the overload from being drunk, so item 7510 is used to lower
		// hitpoints.
		Example example = start("instanced=true\nlevel.HITPOINTS=99\nvarbit.3955=5\ninventory=7510:\"\"\nconfig.absorption=0");
		assertEquals("Lower HP", tick(example));
		assertEquals(List.of("item : null"), example.world.actions);
	}

	@Test
	void hitpointsAreLoweredAbove1WhileTheOverloadHas2To19Left()
	{
		// Lowering needs boosted hitpoints above 1 and varbit 3955 from 2 to 19. With overloads
		// set to 0, varbit 3955 at 0 is accepted; an empty inventory refuses.
		Example example = start("instanced=true\nboosted.HITPOINTS=1\nvarbit.3955=2\ninventory=7510:\"\"");
		LowerHpTask task = task(example, LowerHpTask.class);
		assertFalse(task.run());
		example.world.boostedLevels.put(Skill.HITPOINTS, 2);
		assertTrue(task.run());
		example.world.varbits.put(3955, 1);
		assertFalse(task.run());
		example.world.varbits.put(3955, 20);
		assertFalse(task.run());
		example.world.varbits.put(3955, 19);
		assertTrue(task.run());
		example.configManager.setConfiguration("squirefenvera", "overload", "0");
		example.world.varbits.put(3955, 0);
		assertTrue(task.run());
		example.world.inventory.clear();
		assertFalse(task.run());
	}

	@Test
	void aLivingNpcIsAttackedAfter10IdleTicks()
	{
		// The dead Zombie is skipped and the living Brute is attacked, but only on the tenth tick;
		// the nine ticks before it end with no current task.
		Example example = start("instanced=true\nnpcs=Zombie,Brute\ndead=Zombie");
		for (int i = 1; i < 10; i++)
		{
			assertNull(tick(example));
		}
		assertEquals("Attack NPC", tick(example));
		assertEquals(List.of("npc Brute: null"), example.world.actions);
	}

	@Test
	void fightingResetsTheIdleTicksAndNoLivingNpcMeansNoAttack()
	{
		// Nine idle runs, then an interaction resets the count, so nine more runs refuse and the
		// tenth attacks. A dead NPC then leaves no target, so only one action is logged.
		Example example = start("instanced=true\nnpcs=Zombie");
		AttackNpcTask task = task(example, AttackNpcTask.class);
		for (int i = 1; i < 10; i++)
		{
			task.run();
		}
		example.world.player.setInteracting(example.world.npcs.get(0));
		assertFalse(task.run());
		example.world.player.setInteracting(null);
		for (int i = 1; i < 10; i++)
		{
			assertFalse(task.run());
		}
		assertTrue(task.run());
		example.world.npcs.set(0, new NPC("Zombie", true));
		assertFalse(task.run());
		assertEquals(1, example.world.actions.size());
	}

	@Test
	void rapidHealIsFlickedOnAndOff()
	{
		// With prayer level 43 and the widget shown, one tick turns rapid heal on and off, logging
		// two actions; when rapid heal is already on, one more action turns it off.
		Example example = start("instanced=true\nlevel.PRAYER=43\nwidget.PRAYER_RAPID_HEAL=visible");
		assertEquals("Flick Rapid Heal", tick(example));
		assertEquals(2, example.world.actions.size());
		assertTrue(example.world.prayers.isEmpty());

		example.world.prayers.add(Prayer.RAPID_HEAL);
		tick(example);
		assertEquals(3, example.world.actions.size());
		assertTrue(example.world.prayers.isEmpty());
	}

	@Test
	void rapidHealNeedsPrayer22SomePointsTheWidgetAndADream()
	{
		// Prayer level 21 refuses, and 22 still needs the widget. Boosted prayer 0 refuses, and
		// leaving the dream refuses until every condition is met.
		Example example = start("instanced=true\nlevel.PRAYER=21");
		FlickRapidHealTask task = task(example, FlickRapidHealTask.class);
		assertFalse(task.run());
		example.world.levels.put(Skill.PRAYER, 22);
		assertFalse(task.run());
		example.world.widgets.put("PRAYER_RAPID_HEAL", new net.runelite.api.widgets.Widget("PRAYER_RAPID_HEAL", true));
		example.world.boostedLevels.put(Skill.PRAYER, 0);
		assertFalse(task.run());
		example.world.boostedLevels.put(Skill.PRAYER, 1);
		example.world.instanced = false;
		assertFalse(task.run());
		example.world.instanced = true;
		assertTrue(task.run());
	}
}
