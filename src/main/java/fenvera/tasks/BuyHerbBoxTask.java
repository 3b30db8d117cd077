/*
 * Decides, on each call to run, whether to open herb boxes already held or buy a new one from a
 * shop widget, and acts on at most one of these per call. It declines when the herbBox option is
 * off, the client is in an instanced region, the inventory is short of room, the daily varbit
 * count or reward-point varp is too low, or the overload and absorption stock would fall short of
 * the configured amounts. All item, action and object names come from StringArray, which the
 * static block fills once at class load through the private decode helpers, with IntArray
 * supplying every index and size.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Buy Herb Boxes", priority = 150, blocking = true)
public class BuyHerbBoxTask extends Task {
    private final SquireFenveRa fenveRa;
    private final SquireFenveRaConfig zoneConfig;
    private final Client client;

    @Inject
    public BuyHerbBoxTask(SquireFenveRa fenveRa, SquireFenveRaConfig zoneConfig, Client client) {
        this.fenveRa = fenveRa;
        this.zoneConfig = zoneConfig;
        this.client =  client;
    }

    /**
     * Holds the sizes, indexes, key length and cipher mode read by initStrings and the helpers;
     * initIntegers fills it before anything else reads it.
     */
    private static int[] IntArray;

    /**
     * Names read by run; each slot holds a decoded string, or null when its helper failed.
     */
    private static String[] StringArray;

    /**
     * Returns true when it issued an action this call and false when it declined, and each later
     * check runs only once the earlier ones have passed.
     */
    @Override
    public boolean run() {
        if (!zoneConfig.herbBox() || client.isInInstancedRegion()) {
            return false;
        }

        var herbBox = Inventory.getAll(StringArray[0]);
        // With fewer than 5 free slots and no boxes held it declines; when boxes are held the room
        // check no longer matters, because they are opened next.
        if (Inventory.getFreeSlots() < 5 && herbBox.size() == 0) {
            return false;
        }

        // Opening held boxes comes before buying, so a purchase waits until no box is held; the
        // action matches items by name prefix rather than by the exact name used in the count
        // above.
        if (herbBox.size() > 0) {
            Inventory.doActions(i -> i.getName().startsWith(StringArray[6]), StringArray[1]);
            return true;
        }

        // Needs the points for one box (at most 15 a day, 9500 points each)
        var boxesBought = Static.getClient().getVarbitValue(3961);
        // For example, 14 boxes today with 12000 points passes, while 15 boxes or 9400 points
        // returns false.
        if (boxesBought >= 15 || Vars.getVarp(NmzConstants.rewardPoints) < 9500) {
            return false;
        }

        int currentOverload = Static.getClient().getVarbitValue(NmzConstants.overloadDosesVarbit);
        int currentAbsorption = Static.getClient().getVarbitValue(NmzConstants.absorptionDosesVarbit);
        // Stored doses from the varbits plus carried doses counted by SquireFenveRa must each
        // reach the configured amount; with 40 stored overload doses, 8 carried and a setting of
        // 50, 48 < 50, so it returns false.
        if (currentOverload + fenveRa.countOverloadDoses() < zoneConfig.overload()
            || currentAbsorption + fenveRa.countAbsorptionDoses() < zoneConfig.absorption()) {
            return false;
        }

        // Component 1,1 of the shop group serves as the open check; when it is visible the herb
        // box slot is clicked, otherwise the nearest object is used below to open the shop.
        var open = Widgets.get(NmzConstants.rewardShopGroup, 1, 1);
        if (open != null && open.isVisible()) {
            var shop = Widgets.get(NmzConstants.rewardShopGroup, NmzConstants.shopComponent, NmzConstants.herbBoxSlot);
            if (shop == null) {
                return false;
            }
            shop.interact(StringArray[5]);
            return true;
        }

        System.out.println(StringArray[2]);
        // Reaching here means the shop is closed; interacting with the object opens it so that a
        // later call can buy.
        var spawn = TileObjects.getNearest(StringArray[3]);
        if (spawn == null) {
            return false;
        }

        spawn.interact(StringArray[4]);
        return true;
    }

    /**
     * Reads IntArray for the array length and every index, so it must run after initIntegers; each
     * index must be distinct and below that length.
     */
    private static void initStrings() {
                StringArray = new String[IntArray[11]];
                StringArray[IntArray[0]] = decryptDes("", "");
                StringArray[IntArray[1]] = decodeXor("", "");
                StringArray[IntArray[7]] = decryptDes("", "");
                StringArray[IntArray[8]] = decryptDes("", "");
                StringArray[IntArray[9]] = decryptDes("", "");
                StringArray[IntArray[2]] = decryptDes("", "");
                StringArray[IntArray[10]] = decryptFullKey("", "");
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of the key's digest
    private static String decryptDes(String encoded, String secret) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to IntArray[12] bytes before it becomes
            // the DES key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), IntArray[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(IntArray[7], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and yields null, so a StringArray slot gets null rather than
            // the class failing to load.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every other static member depends on these thirteen values, which is why the static block
     * calls this first.
     */
    private static void initIntegers() {
                IntArray = new int[13];
                IntArray[0] = (0x54 ^ 0x2a ^ (0xd ^ 0x10)) & (3 ^ 0x32 ^ (0x35 ^ 0x67) ^ -" ".length());
                IntArray[1] = " ".length();
                IntArray[2] = 22 + 79 - 3 + 60 ^ 76 + 9 - 8 + 78;
                IntArray[3] = -(72 + 2 - 4 + 63) & (~2 & 0xfff);
                IntArray[4] = 0x8c ^ 0x83;
                IntArray[5] = -(~0x31c5 & 0x73c7) & (~0x1040 & 0x775d);
                IntArray[6] = (0x1c ^ 0x28) + (0x52 ^ 0x49) - -(1 ^ 0x23) + (0xf7 ^ 0xaa);
                IntArray[7] = "  ".length();
                IntArray[8] = "   ".length();
                IntArray[9] = 134 + 101 - 226 + 164 ^ 1 + 98 - -42 + 28;
                IntArray[10] = 0x85 ^ 0x83;
                IntArray[11] = 0x9a ^ 0x9d;
                IntArray[12] = 0x1a ^ 0x12;
    }

    // Decodes a Base64 string XOR-ed with the repeating key
    private static String decodeXor(String encoded, String secret) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = secret.toCharArray();
        // The key position starts at IntArray[0] and wraps with the modulo, so a key shorter than
        // the text repeats; each char of the Base64-decoded UTF-8 text is XORed with one key char.
        int n = IntArray[0];
        for (char c : encoded.toCharArray()) {

            sb.append((char) (c ^ chars[n % chars.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    // Decrypts a Base64 string, keyed by the full digest of the key
    private static String decryptFullKey(String encoded, String secret) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, so the key length is fixed by
            // the digest algorithm.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(IntArray[7], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Initialise the arrays
    static {
                // initStrings and the helpers index IntArray, so it must be filled first.
                initIntegers();
                initStrings();
    }
}
