/*
 * Drives the tasks that run outside a dream: restocking, herb boxes, the health wait, taking
 * doses, starting and entering a dream, the bank pin wait and style switching. Each test either
 * ticks the loop or calls one task's run while changing one condition.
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

import com.openosrs.client.util.WeaponStyle;

import example.Example;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

// The tasks outside a dream; the other tasks stay quiet in these worlds.
class LobbyTasksTest
{
	private static final String LOBBY = "level.HITPOINTS=99\n";
	/**
	 * Shows the reward shop widgets; the logs show restocking clicking 206.6.9 and 206.6.20 and
	 * herb boxes clicking 206.6.4.
	 */
	private static final String SHOP = "widget.206.1.1=visible\nwidget.206.6.4=visible\nwidget.206.6.9=visible\nwidget.206.6.20=visible\n";

	@Test
	void missingDosesAreBoughtInTheRewardShop()
	{
		// Nothing is carried or stored, so the overloads are bought first, through widget 206.6.9.
		Example example = start(LOBBY + SHOP);
		assertEquals("Restock Potions", tick(example));
		assertEquals(List.of("widget 206.6.9: null"), example.world.actions);
	}

	@Test
	void restockDisablesPrayersFirstBuysAbsorptionsOnceOverloadsSufficeAndUsesTheDispenserWhenTheShopIsShut()
	{
		// With a prayer on, the first run only disables prayers. Stored overloads at 16 suffice,
		// so the second run buys absorptions, and 3954 at 80 then covers both. With the shop
		// widgets gone, the object is used instead, and with no object run returns false.
		Example example = start(LOBBY + SHOP + "prayers=PROTECT_FROM_MELEE\nvarbit.3953=16");
		RestockPotionsTask task = task(example, RestockPotionsTask.class);
		assertTrue(task.run());
		assertTrue(task.run());
		example.world.varbits.put(3954, 80);
		assertFalse(task.run());
		example.world.varbits.put(3953, 0);
		example.world.widgets.clear();
		assertFalse(task.run());
		example.world.objects.add(new TileObject(null));
		assertTrue(task.run());
		assertEquals(List.of("disable prayers", "widget 206.6.20: null", "object null: null"), example.world.actions);
	}

	@Test
	void aHerbBoxIsBoughtWithThePointsLeft()
	{
		// Varbits 3953 and 3954 cover both dose counts, so the points in varp 1060 go to a herb
		// box.
		Example example = start(LOBBY + SHOP + "config.herbBox=true\nvarp.1060=142500\nvarbit.3953=16\nvarbit.3954=80");
		assertEquals("Buy Herb Boxes", tick(example));
		assertEquals(List.of("widget 206.6.4: null"), example.world.actions);
	}

	@Test
	void herbBoxesStopAt15BoxesOrUnder9500PointsEachAndWaitForTheDoses()
	{
		// 9499 points refuse and 9500 buys. Varbit 3961 at 15 stops buying, and 15 stored
		// overloads, one under the 16 wanted, make it wait. Inside a dream it refuses.
		Example example = start(LOBBY + SHOP + "config.herbBox=true\nvarp.1060=9499\nvarbit.3953=16\nvarbit.3954=80");
		BuyHerbBoxTask task = task(example, BuyHerbBoxTask.class);
		assertFalse(task.run());
		example.world.varps.put(1060, 9500);
		assertTrue(task.run());
		example.world.varbits.put(3961, 15);
		assertFalse(task.run());
		example.world.varbits.put(3961, 0);
		example.world.varps.put(1060, 142500);
		example.world.varbits.put(3953, 15);
		assertFalse(task.run());
		example.world.instanced = true;
		assertFalse(task.run());
	}

	@Test
	void herbBoxesNeedFiveFreeSlotsAreOpenedWhenCarriedAndAreSoughtWhenTheShopIsShut()
	{
		// Without the shop, the task refuses when there is no object and clicks the object when
		// there is one. Twenty-four coins leave too few free slots, and once item 11738 is carried
		// the run goes on and hits a NullPointerException.
		Example example = start(LOBBY + "config.herbBox=true\nvarp.1060=142500\nvarbit.3953=16\nvarbit.3954=80");
		BuyHerbBoxTask task = task(example, BuyHerbBoxTask.class);
		assertFalse(task.run());
		example.world.objects.add(new TileObject(null));
		assertTrue(task.run());
		assertEquals(List.of("object null: null"), example.world.actions);

		for (int slot = 0; slot < 24; slot++)
		{
			example.world.inventory.add(new Item(995, "Coins"));
		}
		assertFalse(task.run());
		example.world.inventory.add(new Item(11738, null));
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void noDreamIsBegunUnder51Hitpoints()
	{
		// The NPC would give the dream-start task a target, yet the health wait ends the tick with
		// no action.
		Example example = start(LOBBY + "boosted.HITPOINTS=50\nnpcs=\"\"");
		assertEquals("Waiting for health", tick(example));
		assertTrue(example.world.actions.isEmpty());
	}

	@Test
	void healthOnlyWaitsOutsideADreamWithOverloadsSet()
	{
		// Boosted hitpoints 51 pass and 50 wait, but there is no wait inside a dream or with
		// overloads set to 0.
		Example example = start(LOBBY + "boosted.HITPOINTS=51");
		HealthTask task = task(example, HealthTask.class);
		assertFalse(task.run());
		example.world.boostedLevels.put(Skill.HITPOINTS, 50);
		assertTrue(task.run());
		example.world.instanced = true;
		assertFalse(task.run());
		example.world.instanced = false;
		example.configManager.setConfiguration("squirefenvera", "overload", "0");
		assertFalse(task.run());
	}

	@Test
	void overloadDosesAreTakenFromTheBarrelAndThePromptAnswered()
	{
		// Traced through DoseTask: 16 wanted, none carried and 10 stored, so 10 is typed into the
		// open prompt; the next tick finds no prompt and clicks Take on the overload barrel.
		Example example = start(LOBBY + "varbit.3953=10\nvarbit.3954=200\nobjects=Overload potion,Absorption potion\ndialog.amount=true");
		assertEquals("Take Doses", tick(example));
		tick(example);
		assertEquals(List.of("enter amount 10", "object Overload potion: Take"), example.world.actions);
	}

	@Test
	void absorptionDosesAreTakenOnceNoOverloadIsStoredAtMostThoseStored()
	{
		// No overloads are stored, so absorptions are taken: min(80, 200) = 80, then min(80, 30) =
		// 30. The third run finds no prompt and no absorption barrel, so it returns false.
		Example example = start(LOBBY + "varbit.3954=200\nobjects=Overload potion\ndialog.amount=true");
		DoseTask task = task(example, DoseTask.class);
		assertTrue(task.run());
		example.world.varbits.put(3954, 30);
		example.world.amountPrompt = true;
		assertTrue(task.run());
		assertFalse(task.run());
		assertEquals(List.of("enter amount 80", "enter amount 30"), example.world.actions);

		// Nothing stored refuses even with the prompt open. Stored overloads with overload set to
		// 0 give a negative missing count, and inside a dream the task refuses.
		example.world.varbits.put(3954, 0);
		example.world.amountPrompt = true;
		assertFalse(task.run());
		example.world.varbits.put(3953, 10);
		example.configManager.setConfiguration("squirefenvera", "overload", "0");
		assertFalse(task.run());
		example.configManager.setConfiguration("squirefenvera", "overload", "16");
		example.world.instanced = true;
		assertFalse(task.run());
	}

	@Test
	void aDreamIsStartedWithTheHiddenNpc()
	{
		Example example = start(LOBBY + "npcs=\"\"");
		assertEquals("Start Dream", tick(example));
		assertEquals(List.of("npc : "), example.world.actions);
	}

	@Test
	void dreamStartWaitsOnTheDialogAndMeetsItsHiddenOptions()
	{
		// An open continue dialog makes run return true. An option list holding only the named
		// entry hits a NullPointerException; once a null option is added, that option is chosen.
		// No options refuse, as does varbit 3946 at 1.
		Example example = start(LOBBY + "dialog.continue=true");
		StartDreamTask task = task(example, StartDreamTask.class);
		assertTrue(task.run());
		example.world.dialogContinue = false;
		example.world.dialogOptions.add("Previous: Customisable Rumble (hard)");
		assertThrows(NullPointerException.class, task::run);
		example.world.dialogOptions.add(null);
		assertTrue(task.run());
		assertEquals(List.of("choose option null"), example.world.actions);

		example.world.dialogOptions.clear();
		assertFalse(task.run());
		example.world.varbits.put(3946, 1);
		example.world.dialogContinue = true;
		assertFalse(task.run());
	}

	@Test
	void aDreamSetUpIsEnteredByTheAcceptButtonElseThePotion()
	{
		// Varbit 3946 at 1 means a dream is set up. The first tick presses the visible accept
		// widget, and once it is hidden the second tick drinks the potion.
		Example example = start(LOBBY + "varbit.3946=1\nwidget.129.6=visible\nobjects=Potion");
		assertEquals("Enter Dream", tick(example));
		example.world.widgets.put("129.6", new Widget("129.6", false));
		tick(example);
		assertEquals(List.of("widget 129.6: first option", "object Potion: Drink"), example.world.actions);

		ChargeTask task = task(example, ChargeTask.class);
		// No potion, being inside a dream, or varbit 3946 back at 0 each make run return false.
		example.world.objects.clear();
		assertFalse(task.run());
		example.world.objects.add(new TileObject("Potion"));
		example.world.instanced = true;
		assertFalse(task.run());
		example.world.instanced = false;
		example.world.varbits.put(3946, 0);
		assertFalse(task.run());
	}

	@Test
	void theBankPinWindowHoldsEveryTask()
	{
		// With the pin window open, the tick ends on the pin wait with no action even though doses
		// could be taken; closing the window lets Take Doses act.
		Example example = start(LOBBY + "pinWindow=true\nvarbit.3953=10\nobjects=Overload potion");
		assertEquals("Waiting for pin", tick(example));
		assertTrue(example.world.actions.isEmpty());
		example.world.pinWindowOpen = false;
		assertEquals("Take Doses", tick(example));
	}

	@Test
	void theStyleOfTheLastMeleeSkillUnder99IsChosen()
	{
		// Attack 99, strength 90 and defence 80: Defensive, the last style whose skill is under
		// 99, is picked, and on the next tick no task acts.
		Example example = start(LOBBY + "level.ATTACK=99\nlevel.STRENGTH=90\nlevel.DEFENCE=80\nstyles=Accurate:ATTACK,Aggressive:STRENGTH,Defensive:DEFENCE\nstyle=Accurate\nconfig.switchAttackStyle=true");
		assertEquals("Switching style", tick(example));
		assertEquals(List.of("select style Defensive"), example.world.actions);
		assertNull(tick(example));
	}

	@Test
	void theStyleStaysWhileItTrainsASkillUnder99OrForOtherWeaponsOrWithNoChoice()
	{
		// With no style set, a ranged weapon, or the setting off, run refuses. Accurate trains
		// attack at 99, so Aggressive is chosen; with strength also at 99, no style is left to
		// switch to.
		Example example = start(LOBBY + "level.ATTACK=99\nlevel.STRENGTH=90\nlevel.DEFENCE=99\nstyles=Accurate:ATTACK,Aggressive:STRENGTH\nconfig.switchAttackStyle=true");
		SwitchStyleTask task = task(example, SwitchStyleTask.class);
		assertFalse(task.run());
		example.world.style = example.world.styles.get(0);
		example.world.weaponStyle = WeaponStyle.RANGE;
		assertFalse(task.run());
		example.world.weaponStyle = WeaponStyle.MELEE;
		example.configManager.setConfiguration("squirefenvera", "switchAttackStyle", "false");
		assertFalse(task.run());
		example.configManager.setConfiguration("squirefenvera", "switchAttackStyle", "true");
		assertTrue(task.run());
		assertFalse(task.run());
		example.world.levels.put(Skill.STRENGTH, 99);
		assertFalse(task.run());
		assertEquals(List.of("select style Aggressive"), example.world.actions);
	}
}
