/*
 * Covers the plug-in as a whole rather than single tasks: start-up and shut-down wiring, chat
 * message filtering, how a settings change resets the prayer set, and what the info box draws.
 */
package gg.normetro.fenvera;

import static gg.normetro.fenvera.Host.start;
import static gg.normetro.fenvera.Host.tick;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import fenvera.tasks.SpecGearProvider;

import gg.normetro.fenvera.overlay.NMZInfoBox;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Prayer;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.ColorScheme;

import org.junit.jupiter.api.Test;

class SquireFenveRaTest
{
	@Test
	void startRecordsTheWornGearAndAddsTheOverlayAndListenerThatStopRemoves()
	{
		List<Object> registered = new ArrayList<>();
		// Records subscribers as they are registered and unregistered, so the test can see the
		// gear listener come and go.
		EventBus eventBus = new EventBus()
		{
			@Override
			public void register(Object subscriber)
			{
				super.register(subscriber);
				registered.add(subscriber);
			}

			@Override
			public void unregister(Object subscriber)
			{
				super.unregister(subscriber);
				registered.remove(subscriber);
			}
		};
		// Start-up prints the worn ids. System.out is swapped for a buffer and restored in
		// finally, even if start throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Example example;
		try
		{
			example = start(eventBus, "gear=4151,-1,1163");
		}
		finally
		{
			System.setOut(out);
		}
		SpecGearProvider listener = Host.task(example, SpecGearProvider.class);

		// The -1 slot is left out of the recorded ids.
		assertArrayEquals(new int[]{4151, 1163}, example.plugin.getEquipmentIds());
		assertTrue(printed.toString().contains("[4151, 1163]"));
		assertEquals(List.of(Host.task(example, NMZInfoBox.class)), example.overlayManager.getOverlays());
		assertTrue(registered.contains(listener));

		example.plugin.shutDown();
		assertEquals(List.of(), example.overlayManager.getOverlays());
		assertFalse(registered.contains(listener));
	}

	@Test
	void chatMessagesOfTheWatchedTypesMeetTheHiddenSurgeTextAndOthersAreIgnored()
	{
		Example example = start("gear=4151");
		example.plugin.setActive(true);
		example.world.worn.add(1215);

		// A public chat message changes nothing: the surge stays active and the recorded gear
		// stays 4151.
		example.plugin.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "power surge"));
		assertTrue(example.plugin.isActive());
		assertArrayEquals(new int[]{4151}, example.plugin.getEquipmentIds());

		// Game, spam and welcome messages are handled further and, in this world, end in a
		// NullPointerException.
		for (ChatMessageType type : List.of(ChatMessageType.GAMEMESSAGE, ChatMessageType.SPAM, ChatMessageType.WELCOME))
		{
			assertThrows(NullPointerException.class, () -> example.plugin.onChatMessage(new ChatMessage(type, "power surge")));
		}
	}

	@Test
	void aSettingsChangeEmptiesThePrayerSet()
	{
		// The first tick puts protect from melee into the plug-in's prayer set, and changing
		// perfectFlick empties it.
		Example example = start("instanced=true\nconfig.usePrayer=true\nconfig.protectFromMelee=true");
		tick(example);
		assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE), example.plugin.getPrayers());

		example.configManager.setConfiguration("squirefenvera", "perfectFlick", "true");
		assertTrue(example.plugin.getPrayers().isEmpty());
	}

	@Test
	void theOverlayDrawsTitleRunTimeAndCurrentTaskUnlessPaintIsDisabled()
	{
		// In a 300 by 200 image, the info box is 213 wide with some brand-orange pixels when idle.
		// Once the health wait is current, over 50 more white pixels appear, and with paint
		// disabled render returns null.
		Example example = start("config.overload=16\nlevel.HITPOINTS=99\nboosted.HITPOINTS=50");
		NMZInfoBox infoBox = Host.task(example, NMZInfoBox.class);
		BufferedImage idle = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Dimension size = infoBox.render(idle.createGraphics());
		assertEquals(213, size.width);
		assertTrue(count(idle, ColorScheme.BRAND_ORANGE.getRGB()) > 0);

		assertEquals("Waiting for health", tick(example));
		BufferedImage waiting = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		infoBox.render(waiting.createGraphics());
		assertTrue(count(waiting, 0xFFFFFFFF) > count(idle, 0xFFFFFFFF) + 50);

		example.plugin.setPaintDisabled(true);
		assertNull(infoBox.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).createGraphics()));
	}

	/**
	 * Counts pixels whose getRGB value equals the given one exactly; on an RGB image getRGB
	 * reports alpha as 0xFF, so white is 0xFFFFFFFF.
	 */
	private static int count(BufferedImage image, int rgb)
	{
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				count += image.getRGB(x, y) == rgb ? 1 : 0;
			}
		}
		return count;
	}
}
