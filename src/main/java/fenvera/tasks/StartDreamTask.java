/*
 * Walks through an NPC dialogue one step per call to run, resuming from whatever dialogue state is
 * on screen. It acts only outside instanced regions and while the dreamState varbit reads 0; a
 * continue prompt makes it return true without acting, a matching option list gets an option
 * chosen, and otherwise the nearest matching NPC is interacted with. Every option, text and NPC
 * name is read from StringArray, filled at class load by the static block through the decode
 * helpers, with IntArray supplying sizes, indexes, the key length and the cipher mode.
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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Start Dream", priority = 100, blocking = true)
public class StartDreamTask extends Task {
    private final SquireFenveRa fenveRa;
    private final SquireFenveRaConfig zoneConfig;
    private final Client client;

    @Inject
    public StartDreamTask(SquireFenveRa fenveRa, SquireFenveRaConfig zoneConfig, Client client) {
        this.fenveRa = fenveRa;
        this.zoneConfig = zoneConfig;
        this.client = client;
    }

    private static int[] IntArray;

    private static String[] StringArray;

    /**
     * Checks run from the furthest dialogue state back to the first, so each call picks up where
     * the last one left off; true means an action was issued or dialogue is pending.
     */
    @Override
    public boolean run() {
        if (client.isInInstancedRegion()) {
            return false;
        }

        if (Static.getClient().getVarbitValue(NmzConstants.dreamState) != 0) {
            return false;
        }

        // Returning true here takes no action; it only keeps the later steps from choosing options
        // or clicking the NPC again while a continue prompt is up.
        if (Dialog.canContinue()) {
            return true;
        }

        // The option is tested with one slot but chosen with another, so the two entries must stay
        // paired.
        if (Dialog.isViewingOptions() && Dialog.hasOption(StringArray[0])) {
            System.out.println("" + Dialog.getText());
            Dialog.chooseOption(StringArray[1]);
            return true;
        }

        // This branch matches by prefix, so any option starting with the stored text qualifies,
        // and it applies only when the exact-match branch above did not.
        if (Dialog.isOpen() && Dialog.hasOption(s -> s.startsWith(StringArray[6]))) {
            System.out.println(StringArray[2]);
            Dialog.chooseOption(StringArray[3]);
            return true;
        }

        var npc = NPCs.getNearest(StringArray[4]);
        // No matching NPC nearby means the task declines instead of acting.
        if (npc == null) {
            return false;
        }

        npc.interact(StringArray[5]);

        return true;
    }

    /**
     * Fills StringArray by IntArray indexes, so initIntegers must have run; a helper failure
     * leaves null in its slot.
     */
    private static void initStrings() {
                StringArray = new String[IntArray[7]];
                StringArray[IntArray[0]] = decryptFullKey("", "");
                StringArray[IntArray[1]] = decryptDes("", "");
                StringArray[IntArray[2]] = decryptFullKey("", "");
                StringArray[IntArray[3]] = decryptFullKey("", "");
                StringArray[IntArray[4]] = decodeXor("", "");
                StringArray[IntArray[5]] = decodeXor("", "");
                StringArray[IntArray[6]] = decryptDes("", "");
    }

    // Decrypts a Base64 string, keyed by the full digest of the key
    private static String decryptFullKey(String encoded, String secret) {
        try {
            // The full digest becomes the key, so its length is fixed by the digest algorithm
            // rather than by IntArray.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(IntArray[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of the key's digest
    private static String decryptDes(String encoded, String secret) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to IntArray[8] bytes before it becomes
            // the DES key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), IntArray[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(IntArray[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and turned into null, so loading the class does not stop on a
            // bad entry.
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string XOR-ed with the repeating key
    private static String decodeXor(String encoded, String secret) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = secret.toCharArray();
        // The key position starts at IntArray[0] and wraps with the modulo, so each decoded char
        // is XORed with the next key char in a repeating cycle.
        int n = IntArray[0];
        for (char c : encoded.toCharArray()) {

            sb.append((char) (c ^ chars[n % chars.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    /**
     * Every size and index the class uses comes from these nine values.
     */
    private static void initIntegers() {
                IntArray = new int[9];
                IntArray[0] = (0xd1 ^ 0x9b ^ (0x7c ^ 0x16)) & (0xb8 ^ 0x90 ^ (0x13 ^ 0x1b) ^ -" ".length());
                IntArray[1] = " ".length();
                IntArray[2] = "  ".length();
                IntArray[3] = "   ".length();
                IntArray[4] = (46 + 82 - 119 + 161 ^ 78 + 162 - 139 + 73);
                IntArray[5] = " ".length() ^ (0x41 ^ 0x45);
                IntArray[6] = (0x5e ^ 0x58);
                IntArray[7] = (0x62 ^ 0x65);
                IntArray[8] = (96 + 52 - 77 + 82 ^ 142 + 28 - 65 + 40);
    }

    // Initialise the arrays
    static {
                // initStrings and the helpers read IntArray, so it has to be filled first.
                initIntegers();
                initStrings();
    }

}
