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
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Drink Overload",
        priority = 20,
        blocking = true
)
public class DrinkOverloadTask extends Task {
    private static final String[] STRINGS = new String[3];

    static {
        STRINGS[0] = decryptCipher("", "");
        STRINGS[1] = decryptDes("", "");
        STRINGS[2] = decodeXor("", "");
    }

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public DrinkOverloadTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.zone = plugin;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (config.overload() == 0) {
            return false;
        }

        if (client.isInInstancedRegion() == false) {
            return false;
        }

        int isOverload = Static.getClient().getVarbitValue(3955);
        if (isOverload > 0) {
            return false;
        }

        if (Skills.getBoostedLevel(Skill.HITPOINTS) < 51) {
            Log.error(STRINGS[0]);
            return false;
        }

        Item overload = Inventory.getFirst(item -> item.getName().startsWith(STRINGS[2]));
        if (overload == null) {
            return false;
        }

        overload.interact(STRINGS[1]);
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

    // Decrypts Base64 text with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
