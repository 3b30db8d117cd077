// Stand-in of the client's dialog helper over the world's dialog: text, options, "click to continue", amount prompt.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;

import net.unethicalite.client.World;

public class Dialog
{
	public static boolean canContinue()
	{
		return World.get().dialogContinue;
	}

	public static boolean isViewingOptions()
	{
		return !World.get().dialogOptions.isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return World.get().dialogOptions.contains(option);
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		return World.get().dialogOptions.stream().anyMatch(filter);
	}

	public static void chooseOption(String option)
	{
		World.get().act("choose option " + option);
	}

	public static boolean isOpen()
	{
		return canContinue() || isViewingOptions() || isEnterInputOpen();
	}

	public static String getText()
	{
		return World.get().dialogText;
	}

	public static boolean isEnterInputOpen()
	{
		return World.get().amountPrompt;
	}

	public static void enterAmount(int amount)
	{
		World world = World.get();
		world.act("enter amount " + amount);
		world.amountPrompt = false;
	}
}
