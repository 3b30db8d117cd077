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
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Drink Absorption",
        priority = 19,
        blocking = true
)
public class DrinkAbsorptionTask extends Task {
    private static final String[] STRINGS = new String[3];

    static {
        STRINGS[0] = decodeXor("", "");
        STRINGS[1] = decryptCipher("", "");
        STRINGS[2] = decryptCipher("", "");
    }

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    private int threshold = 500;
    private int lastAbsorption = 100;
    private boolean drinking = false;

    @Inject
    public DrinkAbsorptionTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.zone = plugin;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (config.absorption() == 0) {
            return false;
        }

        if (client.isInInstancedRegion() == false) {
            return false;
        }

        int isOverloaded = Static.getClient().getVarbitValue(3955);
        if (config.overload() != 0 && isOverloaded == 0) {
            return false;
        }

        // Start drinking once the absorption drops below the lower bound, stop once it passes the upper one
        int currentAbsorption = Static.getClient().getVarbitValue(3956);
        if (lastAbsorption > currentAbsorption) {
            drinking = true;
        }

        if (threshold < currentAbsorption) {
            drinking = false;
        }

        if (!drinking) {
            return false;
        }

        Item absorption = Inventory.getFirst(item -> item.getName().startsWith(STRINGS[2]));
        if (absorption == null) {
            System.out.println(STRINGS[0]);
            return false;
        }

        absorption.interact(STRINGS[1]);
        return true;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // Decrypts Base64 text with a key derived from the digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
