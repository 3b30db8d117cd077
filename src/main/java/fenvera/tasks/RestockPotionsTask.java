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
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Restock Potions", priority = 200, blocking = true)
public class RestockPotionsTask extends Task {

    private final SquireFenveRa plugin;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public RestockPotionsTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
    }

    private static final int[] intConstants;
    private static final String[] interactLabels;

    @Override
    public boolean run() {
        if (client.isInInstancedRegion()) {
            return intConstants[0] != 0;
        }
        if (Prayers.anyActive()) {
            Prayers.disableAll();
            return intConstants[1] != 0;
        }

        final int overloadDoses = Static.getClient().getVarbitValue(NmzConstants.overloadDosesVarbit);
        final int absorptionDoses = Static.getClient().getVarbitValue(NmzConstants.absorptionDosesVarbit);

        if (isAtLeast(overloadDoses + plugin.countOverloadDoses(), config.overload())
                && isAtLeast(absorptionDoses + plugin.countAbsorptionDoses(), config.absorption())) {
            return intConstants[0] != 0;
        }

        Widget group = Widgets.get(intConstants[2], intConstants[1], intConstants[1]);
        if (isNotNull(group) && group.isVisible()) {
            Widget option = Widgets.get(intConstants[2], NmzConstants.rewardShopChild, NmzConstants.overloadItem);
            if (isBelow(overloadDoses, config.overload()) && isNotNull(option)) {
                option.interact(interactLabels[intConstants[3]]);
                return intConstants[1] != 0;
            }

            option = Widgets.get(intConstants[2], NmzConstants.rewardShopChild, NmzConstants.absorptionItem);
            if (isBelow(absorptionDoses, config.absorption()) && isNotNull(option)) {
                option.interact(interactLabels[intConstants[4]]);
                return intConstants[1] != 0;
            }
            return intConstants[0] != 0;
        }

        String[] names = new String[intConstants[1]];
        names[intConstants[0]] = interactLabels[intConstants[0]];
        TileObject dispenser = TileObjects.getNearest(names);
        if (isNull(dispenser)) {
            return intConstants[0] != 0;
        }
        dispenser.interact(interactLabels[intConstants[1]]);
        return intConstants[1] != 0;
    }

    private static boolean isAtLeast(int a, int b) { return a >= b; }
    private static boolean isBelow(int a, int b) { return a < b; }
    private static boolean isNotNull(Object o) { return o != null; }
    private static boolean isNull(Object o) { return o == null; }

    private static String decryptDes(final String str, final String secret) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(secret.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, intConstants[6]);
            final SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            final Cipher decCipher = Cipher.getInstance("DES");
            decCipher.init(intConstants[3], secretKey);
            byte[] recovered = decCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
            return new String(recovered, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptBlowfish(final String str, final String secret) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] key = messageDigest.digest(secret.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(key, "Blowfish");
            final Cipher decCipher = Cipher.getInstance("Blowfish");
            decCipher.init(intConstants[3], secretKey);
            byte[] recovered = decCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)));
            return new String(recovered, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        intConstants = new int[7];
        intConstants[0] = (0xAE ^ 0xA0 ^ (0x47 ^ 0x78)) & (26 + 0 - -109 + 29 ^ 42 + 25 - -38 + 44 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = (0xA1 ^ 0xBD) + (46 + 15 - 9 + 93) - (0x3F ^ 0xA) + (0xC7 ^ 0x91);
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x3D ^ 7 ^ (0xFD ^ 0xC3);
        intConstants[6] = 0x9D ^ 0x95;
    }
    // Labels are decrypted once when the class is loaded
    static {
        interactLabels = new String[intConstants[5]];
        interactLabels[intConstants[0]] = decryptDes("", "");
        interactLabels[intConstants[1]] = decryptDes("", "");
        interactLabels[intConstants[3]] = decryptDes("", "");
        interactLabels[intConstants[4]] = decryptBlowfish("", "");
    }
}
