package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Pick Power Up",
        priority = 10,
        blocking = true
)
public class PickPowerUpTask extends Task {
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
    public PickPowerUpTask(
            final SquireFenveRa zone,
            final SquireFenveRaConfig config,
            final Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!this.config.powerSurge()) {
            return constants[0] != 0;
        }

        if (!client.isInInstancedRegion()) {
            return constants[0] != 0;
        }

        TileObject chest = TileObjects.getNearest(strings[constants[0]]);
        if (isNull(chest)) {
            return constants[0] != 0;
        }

        if (!Movement.shouldWalk()) {
            return constants[1] != 0;
        }

        System.out.println(strings[constants[1]]);
        chest.interact(strings[constants[2]]);
        return constants[1] != 0;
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

    private static String decryptBlowfish(final String data, final String key) {
        try {

            final byte[] digestOfPassword = MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKey);
            final byte[] raw = Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        (strings = new String[constants[3]])[constants[0]] = xorDecode("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[2]] = decryptBlowfish("", "");
    }

    // Lookup table for the numeric constants used in this class
    private static void initConstants() {
        (constants = new int[4])[0] = (46 + 121 - 31 + 58 ^ 67 + 33 - 15 + 77) & (50 + 134 - 50 + 62 ^ 1 + 100 - -55 + 8 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}
