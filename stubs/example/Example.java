// Stand-in host: does what the client does for the plug-in, and no more. A Guice injector with the stand-in
// client bound; the plug-in bound to its class in a child injector that also installs it (for @Provides), which
// injects its members; the plug-in registered on the event bus and started. Then, from a start file (README.md
// lists its keys), the world filled (before the start, as the player is logged in), the settings given, the chat
// messages posted, the task loop run for the ticks asked, the overlays rendered into a PNG, and the plug-in stopped.
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.api.combat.CombatOption;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import com.openosrs.client.util.WeaponStyle;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.unethicalite.client.World;

public class Example
{
	public final World world = World.create();
	public final EventBus eventBus;
	public final ConfigManager configManager;
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireFenveRa plugin = new SquireFenveRa();
	public final Injector injector;

	public Example(EventBus eventBus)
	{
		this.eventBus = eventBus;
		configManager = new ConfigManager(eventBus);
		Injector client = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(world);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		injector = client.createChildInjector(binder -> binder.bind(SquireFenveRa.class).toInstance(plugin), plugin);
	}

	public static void main(String[] args) throws Exception
	{
		Properties file = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(args[0])))
		{
			file.load(reader);
		}
		Example example = new Example(new EventBus());
		example.load(file);
		int ticks = Integer.parseInt(file.getProperty("ticks", "1"));
		for (int tick = 1; tick <= ticks; tick++)
		{
			example.plugin.getManager().tick();
			System.out.println("tick " + tick + ": " + example.plugin.getManager().getCurrentTask());
		}
		Path png = Path.of(file.getProperty("png", "target/overlay.png"));
		example.render(png);
		System.out.println("overlay: " + png.toAbsolutePath());
		example.plugin.shutDown();
		example.eventBus.unregister(example.plugin);
	}

	// Everything of the start file but the ticks: the world, the start, the settings and the chat messages.
	public void load(Properties file)
	{
		fill(file);
		eventBus.register(plugin);
		plugin.startUp();
		plugin.setPaintDisabled(Boolean.parseBoolean(file.getProperty("paintDisabled")));
		String group = SquireFenveRaConfig.class.getAnnotation(ConfigGroup.class).value();
		for (String key : file.stringPropertyNames())
		{
			if (key.startsWith("config."))
			{
				configManager.setConfiguration(group, key.substring("config.".length()), file.getProperty(key));
			}
		}
		for (String chat : list(file, "chat", ";"))
		{
			String[] message = chat.split(":", 2);
			eventBus.post(new ChatMessage(ChatMessageType.valueOf(message[0]), message[1]));
		}
	}

	private void fill(Properties file)
	{
		world.instanced = Boolean.parseBoolean(file.getProperty("instanced"));
		world.pinWindowOpen = Boolean.parseBoolean(file.getProperty("pinWindow"));
		world.moving = Boolean.parseBoolean(file.getProperty("moving"));
		world.specEnabled = Boolean.parseBoolean(file.getProperty("specEnabled"));
		world.specEnergy = Integer.parseInt(file.getProperty("specEnergy", "100"));
		world.weaponStyle = WeaponStyle.valueOf(file.getProperty("weaponStyle", "MELEE"));
		world.dialogText = file.getProperty("dialog.text");
		world.dialogContinue = Boolean.parseBoolean(file.getProperty("dialog.continue"));
		world.amountPrompt = Boolean.parseBoolean(file.getProperty("dialog.amount"));
		list(file, "dialog.options", ";").forEach(option -> world.dialogOptions.add(name(option)));
		for (String key : file.stringPropertyNames())
		{
			String[] part = key.split("\\.", 2);
			String value = file.getProperty(key);
			switch (part[0])
			{
				case "varbit":
					world.varbits.put(Integer.parseInt(part[1]), Integer.parseInt(value));
					break;
				case "varp":
					world.varps.put(Integer.parseInt(part[1]), Integer.parseInt(value));
					break;
				case "level":
					world.levels.put(Skill.valueOf(part[1]), Integer.parseInt(value));
					break;
				case "boosted":
					world.boostedLevels.put(Skill.valueOf(part[1]), Integer.parseInt(value));
					break;
				case "widget":
					world.widgets.put(part[1], new Widget(part[1], !value.equals("hidden")));
					break;
				default:
			}
		}
		for (String entry : list(file, "inventory", ","))
		{
			String[] item = entry.split(":", 2);
			world.inventory.add(new Item(Integer.parseInt(item[0]), name(item[1])));
		}
		list(file, "gear", ",").forEach(id -> world.worn.add(Integer.parseInt(id)));
		List<String> dead = list(file, "dead", ",");
		list(file, "npcs", ",").forEach(npc -> world.npcs.add(new NPC(name(npc), dead.contains(npc))));
		world.npcs.stream().filter(npc -> npc.getName() != null && npc.getName().equals(file.getProperty("attacking")))
			.findFirst().ifPresent(world.player::setInteracting);
		list(file, "objects", ",").forEach(object -> world.objects.add(new TileObject(name(object))));
		list(file, "prayers", ",").forEach(prayer -> world.prayers.add(Prayer.valueOf(prayer)));
		for (String entry : list(file, "styles", ","))
		{
			String[] style = entry.split(":", 2);
			CombatOption option = new CombatOption(style[0], Arrays.stream(style[1].split("\\+")).map(Skill::valueOf).toArray(Skill[]::new));
			world.styles.add(option);
			if (style[0].equals(file.getProperty("style")))
			{
				world.style = option;
			}
		}
	}

	// The overlays drawn into a picture: each at the top or the bottom of it, by its position.
	public void render(Path png) throws Exception
	{
		BufferedImage picture = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = picture.createGraphics();
		for (OverlayPanel overlay : overlayManager.getOverlays())
		{
			BufferedImage layer = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
			Graphics2D layerGraphics = layer.createGraphics();
			Dimension size = overlay.render(layerGraphics);
			layerGraphics.dispose();
			if (size != null)
			{
				// Overlays that share a corner are drawn over one another here, at the same spot;
				// RuneLite's renderer stacks them so none overlap.
				int y = overlay.getPosition() == OverlayPosition.BOTTOM_LEFT ? picture.getHeight() - size.height : 0;
				graphics.drawImage(layer, 0, y, null);
			}
		}
		graphics.dispose();
		Files.createDirectories(png.toAbsolutePath().getParent());
		ImageIO.write(picture, "png", png.toFile());
	}

	// A list value: entries split by the separator; "null" stands for no name and "" for an empty one.
	private static List<String> list(Properties file, String key, String separator)
	{
		String value = file.getProperty(key, "");
		return value.isEmpty() ? List.of() : new ArrayList<>(Arrays.asList(value.split(separator, -1)));
	}

	private static String name(String entry)
	{
		return entry.equals("null") ? null : entry.equals("\"\"") ? "" : entry;
	}
}
