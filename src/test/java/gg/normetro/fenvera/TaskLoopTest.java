/*
 * Checks whole ticks: which tasks act, in what order, which task is reported current, and how a
 * blocking task or a task with nothing to do changes that.
 */
package gg.normetro.fenvera;

import static gg.normetro.fenvera.Host.start;
import static gg.normetro.fenvera.Host.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import example.Example;

import java.util.List;

import org.junit.jupiter.api.Test;

class TaskLoopTest
{
	/**
	 * A dream in which the prayer flick, style switch and rapid heal tasks all have work.
	 */
	private static final String DREAM = "instanced=true\nlevel.PRAYER=43\nwidget.PRAYER_RAPID_HEAL=visible\nconfig.usePrayer=true\nconfig.protectFromMelee=true\n"
		+ "config.switchAttackStyle=true\nlevel.ATTACK=99\nlevel.DEFENCE=80\nstyles=Accurate:ATTACK,Defensive:DEFENCE\nstyle=Accurate\n";

	@Test
	void tasksRunByPriorityAndTheLastThatActsIsCurrentUnlessABlockingOneEndsTheTick()
	{
		Example example = start(DREAM);
		// Flick and style switch act first, then rapid heal acts twice and is reported as current.
		assertEquals("Flick Rapid Heal", tick(example));
		assertEquals(List.of("flick [PROTECT_FROM_MELEE]", "select style Defensive",
			"widget PRAYER_RAPID_HEAL: first option", "widget PRAYER_RAPID_HEAL: first option"), example.world.actions);
	}

	@Test
	void tiesKeepTheOrderOfTheTaskListSoTheBankPinStopsOnlyTheTasksAfterIt()
	{
		Example example = start(DREAM + "pinWindow=true");
		// The pin wait lets the flick act before it in the same tick but stops the later tasks.
		assertEquals("Waiting for pin", tick(example));
		assertEquals(List.of("flick [PROTECT_FROM_MELEE]"), example.world.actions);
	}

	@Test
	void aTaskThatFailsLeavesTheTickToTheNextAndNoneActingLeavesNoCurrentTask()
	{
		Example example = start("instanced=true\nlevel.HITPOINTS=99\nvarbit.3955=5\nvarbit.3956=50\ninventory=7510:\"\"");
		assertEquals("Lower HP", tick(example));
		assertEquals(List.of("item : null"), example.world.actions);

		// Without the item, lowering hitpoints has nothing to do, no task acts, and so there is no
		// current task.
		example.world.inventory.clear();
		assertNull(tick(example));
	}
}
