/*
 * Drives a Nightmare Zone helper on top of a squire plugin base: it hands the base a fixed list of
 * task classes and holds state those tasks can read, namely an active flag, a prayer set, a
 * filtered equipment ID list and an inventory setup. A static initializer fills an int index table
 * first and a string table second, because the string table's size and slots are read from the int
 * table. The chat handler and the dose counters then look text up in that string table by index.
 * onStart adds the overlay, creates a fresh setup, registers the gear provider on the event bus
 * and takes an equipment snapshot, and onStop removes the overlay and the bus registration.
 */
package gg.normetro.fenvera;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.fenvera.overlay.NMZInfoBox;

import fenvera.tasks.AttackNpcTask;
import fenvera.tasks.BuyHerbBoxTask;
import fenvera.tasks.ChargeTask;
import fenvera.tasks.DoseTask;
import fenvera.tasks.DrinkAbsorptionTask;
import fenvera.tasks.DrinkOverloadTask;
import fenvera.tasks.FlickRapidHealTask;
import fenvera.tasks.HealthTask;
import fenvera.tasks.LowerHpTask;
import fenvera.tasks.PickPowerUpTask;
import fenvera.tasks.PinWaitTask;
import fenvera.tasks.PrayerFlickingTask;
import fenvera.tasks.RestockPotionsTask;
import fenvera.tasks.SpecGearProvider;
import fenvera.tasks.SpecialAttackTask;
import fenvera.tasks.StartDreamTask;
import fenvera.tasks.SwappingGearTask;
import fenvera.tasks.SwitchStyleTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Squire Nightmare Zone",
        enabledByDefault = false
)
public class SquireFenveRa extends SquirePlugin
{

    /**
     * Text table filled once by initStrings and read by slot index in the chat handler and the two
     * dose counters.
     */
    private static String[] strings;

	/**
	 * Shared with tasks through getPrayers and emptied whenever any config value changes.
	 */
	private final HashSet<Prayer> prayers = new HashSet<>();
	@Inject
	private SquireFenveRaConfig config;
	/**
	 * Equipment IDs with non-positive entries dropped, replaced by fetchEquipmentIds at start and
	 * when a matching chat message arrives.
	 */
	private int[] equipmentIds;
	@Inject
	private SpecGearProvider specGearProvider;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private NMZInfoBox infoBox;
    /**
     * Index and size table that stands in for int literals across the class, so it must be filled
     * before anything else reads it.
     */
    private static int[] constants;
    @Inject
    private EventBus eventBus;
    private InventorySetup setup;

    static {
        // Order matters here, because initStrings reads constants for the array size and every
        // slot index.
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[18];
        constants[0] = (12 + 75 - -23 + 49 ^ 97 + 58 - 127 + 104) & (31 + 37 - -7 + 84 ^ 66 + 90 - 31 + 7 ^ -(" ".length()));
        constants[1] = 21 + 94 - 52 + 64 ^ (0xF9 ^ 0x97);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x1B ^ 0x1F;
        constants[6] = 0x97 ^ 0x92;
        constants[7] = 0xAE ^ 0xA8;
        constants[8] = 0xE8 ^ 0xC1 ^ (0xF ^ 0x21);
        constants[9] = 0xB0 ^ 0xB8;
        constants[10] = 0xEE ^ 0x95 ^ (0xB ^ 0x79);
        constants[11] = 0xBB ^ 0xB1;
        constants[12] = 0xCA ^ 0xC1;
        constants[13] = 0x4D ^ 0x41;
        constants[14] = "  ".length() ^ (4 ^ 0xB);
        constants[15] = 4 ^ 0xA;
        constants[16] = 0xDD ^ 0x83 ^ (0xFA ^ 0xAB);
        constants[17] = 0xB ^ 0x1B;
    }
    

	public SquireFenveRaConfig getConfig()
	{
		return config;
	}

	/**
	 * Hashes the key text with a MessageDigest and uses the whole digest as the secret key bytes.
	 * It then Base64-decodes the input and runs it through a cipher initialised with mode
	 * constants[3]. Any exception prints a stack trace and returns null, so a slot that fails to
	 * decode holds null.
	 */
	private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec secretkey = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(
            StandardCharsets.UTF_8)), ""
            	    );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretkey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Fills the decoded string table used throughout the plugin
    private static void initStrings() {
        strings = new String[constants[10]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[6]] = decodeXor("", "");
        strings[constants[7]] = decodeXor("", "");
        strings[constants[8]] = decrypt("", "");
        strings[constants[9]] = decryptDes("", "");
    }

    public void setSetup(InventorySetup setup) {
        this.setup = setup;
    }

    /**
     * The task classes the base plugin works with, returned as a new array on each call in the
     * order listed.
     */
    protected Class<?>[] tasks() {
		return new Class[] {
			PrayerFlickingTask.class,
			SwappingGearTask.class,
			SpecialAttackTask.class,
			PickPowerUpTask.class,
			DrinkAbsorptionTask.class,
			DrinkOverloadTask.class,
			LowerHpTask.class,
			AttackNpcTask.class,
            FlickRapidHealTask.class,
			RestockPotionsTask.class,
			BuyHerbBoxTask.class,
			HealthTask.class,
			DoseTask.class,
			StartDreamTask.class,
			ChargeTask.class,
			PinWaitTask.class,
			SwitchStyleTask.class,
		};
	}

	private boolean active;

	/**
	 * Gives active and equipmentIds values before onStart runs, so the getters work on a fresh
	 * instance.
	 */
	public SquireFenveRa()
	{
		active = constants[0] != 0;
		equipmentIds = new int[constants[0]];
	}

    private static boolean isLess(final int value, final int limit) {
        return value < limit;
    }

    

	public boolean isActive()
	{
		return active;
	}
	
	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		prayers.clear();
	}

	@Override
	protected void onStart()
	{
		// Resets active to the same value the constructor uses, so a restart does not carry over
		// the state left by chat messages.
		active = constants[0] != 0;
		this.overlayManager.add(infoBox);
        setSetup(new InventorySetup());
		eventBus.register(specGearProvider);
		// Snapshots the current equipment setup, and the following line prints it to standard
		// output.
		equipmentIds = fetchEquipmentIds();
		System.out.println("" + Arrays.toString(equipmentIds));
	}

	/**
	 * Gathers inventory items whose names contain string slot 7. For each one it runs a regex
	 * replace, with slot 2 as the pattern and slot 3 as the replacement, and parses what remains
	 * as an int. The sum starts from constants[0]. A remainder that is not a plain integer makes
	 * parseInt throw NumberFormatException out of this method.
	 */
	public int countAbsorptionDoses()
	{
        final List<Item> items = Inventory.getAll(new Predicate<Item>() {
            public boolean test(final Item item) {
                return item.getName().contains(strings[constants[7]]);
            }
        });
        int total = constants[0];
        final Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            total += Integer.parseInt(iterator.next().getName().replaceAll(strings[constants[2]], strings[constants[3]]));
        }
        return total;
    }

    /**
     * Compares references, which is enough for the enum constants it is given.
     */
    private static boolean differs(final Object first, final Object second) {
        return first != second;
    }

	@Override
	protected void onStop()
	{
        this.overlayManager.remove(infoBox);
		eventBus.unregister(specGearProvider);
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
        final ChatMessageType type = event.getType();
        final String message = event.getMessage();
        // Only game, spam and welcome messages get past this check, and every other chat type is
        // ignored.
        if (differs(type, ChatMessageType.GAMEMESSAGE) && differs(type, ChatMessageType.SPAM) && differs(type, ChatMessageType.WELCOME)) {
            return;
        }
        // A message containing slot 4 sets active from constants[2] and takes a new equipment
        // snapshot. The check below runs afterwards, so a message that matches both leaves the
        // value from constants[0].
        if (message.contains(strings[constants[4]])) {
            active = constants[2] != 0;
            equipmentIds = fetchEquipmentIds();
        }
        if (message.contains(strings[constants[5]]) || message.contains(strings[constants[6]])) {
            active = constants[0] != 0;
        }
	}

	public HashSet<Prayer> getPrayers()
	{
		return prayers;
	}
	
	@Provides
	SquireFenveRaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireFenveRaConfig.class);
	}

	public InventorySetup getSetup() {
		return setup;
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each char with a key char chosen by
	 * cycling through the key. The key index always equals the position, so with a 3-char key the
	 * char at position 4 uses key char 4 % 3 = 1.
	 */
	private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (isLess(index, length)) {
            final char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(sb);
    }

    public int[] getEquipmentIds() {
		return equipmentIds;
	}

    private static boolean isPositive(final int value) {
        return value > 0;
    }

	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	/**
	 * Works the same way as countAbsorptionDoses, but filters on slot 9 and replaces slot 0 with
	 * slot 2 before parsing.
	 */
	public int countOverloadDoses()
	{
        final List<Item> items = Inventory.getAll(new Predicate<Item>() {
            public boolean test(final Item item) {
                return item.getName().contains(strings[constants[9]]);
            }
        });
        int total = constants[0];
        final Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            total += Integer.parseInt(iterator.next().getName().replaceAll(strings[constants[0]], strings[constants[2]]));
        }
        return total;
    }

    /**
     * Compacts in place: each positive ID moves down to position count, then the array is trimmed
     * to count entries. For example, {0, 4151, -1, 1163} becomes {4151, 1163}. It writes into the
     * very array that getIds returned.
     */
    public int[] fetchEquipmentIds() {
        final int[] array = EquipmentSetup.get().getIds();
        int count = constants[0];
        int index = constants[0];
        while (isLess(index, array.length)) {
            if (isPositive(array[index])) {
                array[count++] = array[index];
            }
            ++index;
        }
        return Arrays.copyOf(array, count);
    }

    /**
     * Cuts the digest down to constants[9] bytes to form the DES key, then decrypts with DES using
     * the mode value the other cipher path uses. Any failure prints a stack trace and gives null.
     */
    private static String decryptDes(String encoded, String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }


}
