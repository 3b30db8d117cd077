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
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Lower HP",
        blocking = true,
        priority = 15
)
public class LowerHpTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public LowerHpTask(
            final SquireFenveRa zone,
            final SquireFenveRaConfig config,
            final Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!client.isInInstancedRegion()) {
            return constants[0] != 0;
        }

        if (isAtMost(Skills.getBoostedLevel(Skill.HITPOINTS), constants[1])) {
            return constants[0] != 0;
        }

        final int overloadRemaining = Static.getClient()
                .getVarbitValue(constants[2]);
        if (isNonZero(this.config.overload()) && !isAtLeast(overloadRemaining, constants[3])
                || isGreater(overloadRemaining, constants[4])) {
            return constants[0] != 0;
        }

        final Item item = Inventory.getFirst(strings[constants[0]]);
        if (isNotNull(item)) {
            item.interact(strings[constants[1]]);
            return constants[1] != 0;
        }

        final Item fallbackItem = Inventory.getFirst(strings[constants[3]]);
        if (isNotNull(fallbackItem)) {
            fallbackItem.interact(strings[constants[5]]);
            return constants[1] != 0;
        }

        return constants[0] != 0;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = constants[0];
        final char[] charArray = encoded.toCharArray();
        final int length = charArray.length;
        int index = constants[0];
        while (isLess(index, length)) {
            final char c = charArray[index];
            builder.append((char) (c ^ keyChars[j % keyChars.length]));
            ++j;
            ++index;
        }
        return String.valueOf(builder);
    }

    private static String decryptDes(final String data, final String key) {
        try {
            final byte[] digestOfPassword = MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[7]);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            final byte[] raw = Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(final String data, final String key) {
        try {
            final byte[] digestOfPassword = MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            final byte[] raw = Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        (strings = new String[constants[6]])[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[5]] = decryptWithDigestKey("", "");
    }

    // Lookup table for the numeric constants used in this class
    private static void initConstants() {
        (constants = new int[8])[0] = (0x74 ^ 0x45 ^ (0x7b ^ 0x19)) & (11 + 72 - -135 + 34 ^ 147 + 1 - 6 + 33 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = -(~0x392 & 0x539f) & (~0x2000 & 0x7f7f);
        constants[3] = "  ".length();
        constants[4] = 0x17 ^ 4;
        constants[5] = "   ".length();
        constants[6] = 0x6e ^ 2 ^ (0xde ^ 0xb6);
        constants[7] = 0x19 ^ 0x11;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
