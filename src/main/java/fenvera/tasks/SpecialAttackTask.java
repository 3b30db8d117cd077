/*
 * Toggles the special attack once a chain of conditions holds, as a prioritised task whose run
 * reports whether it acted. A static initialiser fills an int table first and then a string table
 * whose entries are decoded with XOR, DES or a digest-keyed cipher. The int table must exist
 * before the strings, since their array size, indices and cipher mode come from it. run then
 * checks, in order, the config flag, the selected gear, the instanced region, the plugin state,
 * whether spec is already on and the energy, and toggles the spec only when every check passes.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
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
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Using special attack", priority = 50)
public class SpecialAttackTask extends Task
{
    private static String[] strings;
    private static int[] constants;

    private final SquireFenveRaConfig config;
    private final SquireFenveRa fenveRa;
    private final Client client;
    /**
     * The static block has filled the constant table before any instance is built, so this read is
     * always valid.
     */
    private boolean active = constants[0] != 0;
    private SpecialAttackState state;

    static
    {
        // Must run before initStrings, which sizes and indexes its array from these constants.
        initConstants();
        initStrings();
    }

    private static void initStrings()
    {
        // constants[4] is the length of a three-space literal, so the array has three slots,
        // filled at the indices held in constants[0], [1] and [3].
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDes(
                "",
                "");
        strings[constants[1]] = xorDecode(
                "",
                "");
        strings[constants[3]] = decryptWithDigestKey("", "");
    }

    private static void initConstants()
    {
        constants = new int[6];
        // Indices and flags come from literal lengths: the one-, two- and three-space literals
        // below give 1, 2 and 3.
        constants[0] = "".length();
        constants[1] = " ".length();
        // minimum special attack energy
        constants[2] = 60;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        // DES key length in bytes
        constants[5] = 8;
    }

    @Inject
    public SpecialAttackTask(SquireFenveRa fenveRa, SquireFenveRaConfig config, Client client)
    {
        this.fenveRa = fenveRa;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (!config.powerSurge())
        {
            return constants[0] != 0;
        }

        // A selection equal to the first decoded string is logged as an error using the second
        // one, and the task does not act.
        if (config.specGear().getSelected().equals(strings[constants[0]]))
        {
            Log.error(strings[constants[1]]);
            return constants[0] != 0;
        }

        if (client.isInInstancedRegion() == false)
        {
            return constants[0] != 0;
        }

        if (fenveRa.isActive() == false)
        {
            return constants[0] != 0;
        }

        if (Combat.isSpecEnabled())
        {
            return constants[0] != 0;
        }

        // Energy below constants[2] (60) leaves the spec off, while exactly 60 lets the toggle go
        // ahead.
        if (Combat.getSpecEnergy() < constants[2])
        {
            return constants[0] != 0;
        }

        Combat.toggleSpec();
        System.out.println(strings[constants[3]]);
        // Only reached after every check above has passed, so this is the single path that toggles
        // the spec.
        return constants[1] != 0;
    }

    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index wraps with a modulo, so a key shorter than the text repeats: a three-char
        // key is used at positions 0, 1, 2, 0, 1 and so on. The Base64 bytes are first read as
        // UTF-8, so the XOR works on chars rather than raw bytes.
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            // Arrays.copyOf cuts the digest, or zero-pads it, to constants[5] (8) bytes, the DES
            // key size.
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(
                                    StandardCharsets.UTF_8)),
                            constants[5]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (
                Exception exception)
        {
            // Any failure in the digest, the cipher setup or the decoding is printed and yields
            // null, and that null is stored in the string table.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encoded, String key)
    {
        try
        {
            byte[] keyDigest = MessageDigest.getInstance("").digest(key.getBytes(
                    StandardCharsets.UTF_8));
            // Unlike decryptDes, this uses the whole digest as the key, without truncating it.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyDigest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(
                            encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (
                Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
}
