package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Flick Rapid Heal",
        priority = 2,
        blocking = true
)
public class FlickRapidHealTask extends Task {
    private static final String[] STRINGS = new String[1];

    static {
        STRINGS[0] = decryptDes("", "");
    }

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    private Random random = new Random();

    @Inject
    public FlickRapidHealTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.zone = plugin;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (client.isInInstancedRegion() == false) {
            return false;
        }

        if (Skills.getLevel(Skill.PRAYER) < 22) {
            return false;
        }

        if (Skills.getBoostedLevel(Skill.PRAYER) <= 0) {
            return false;
        }

        Widget rapidHeal = Widgets.get(Prayer.RAPID_HEAL.getWidgetInfo());
        if (rapidHeal == null) {
            return false;
        }

        // Already on: one click turns it off; otherwise toggle on and straight back off
        if (Prayers.isEnabled(Prayer.RAPID_HEAL)) {
            WidgetPackets.widgetFirstOption(rapidHeal);
        } else {
            WidgetPackets.widgetFirstOption(rapidHeal);
            WidgetPackets.widgetFirstOption(rapidHeal);
        }

        System.out.println(STRINGS[0]);

        sleep(random.nextInt(76) + 20);
        return true;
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
}
