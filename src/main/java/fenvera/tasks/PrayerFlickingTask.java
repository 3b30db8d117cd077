package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Prayer Flicking",
        priority = Integer.MAX_VALUE
)
public class PrayerFlickingTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    private static int[] constants;

    static {
        initConstants();
    }

    @Inject
    public PrayerFlickingTask(
            final SquireFenveRa zone,
            final SquireFenveRaConfig config,
            final Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!config.usePrayer()) {
            return constants[0] != 0;
        }

        if (!client.isInInstancedRegion()) {
            return constants[0] != 0;
        }

        if (zone.getPrayers().isEmpty() && Prayers.anyActive()) {
            Prayers.disableAll();
            return constants[1] != 0;
        }

        if (isNotNull(config.offensivePrayer())) {
            zone.getPrayers().add(config.offensivePrayer().getPrayer());
        }

        if (config.protectFromMelee()) {
            zone.getPrayers().add(Prayer.PROTECT_FROM_MELEE);
        }

        Prayers.flick(new ArrayList<Prayer>(zone.getPrayers()), config.perfectFlick());
        return constants[1] != 0;
    }

    private boolean activatePrayers(final HashSet<Prayer> prayers, final boolean force) {
        int n = constants[0];

        for (final Prayer prayer : prayers) {

            if (!Prayers.isEnabled(prayer) && !force) {

                if (!Prayers.isEnabled(prayer)) {
                    n = constants[1];
                }

            } else {
                final Widget widget = Widgets.get(prayer.getWidgetInfo());
                if (isNull(widget)) {
                    continue;
                } else {
                    WidgetPackets.widgetFirstOption(widget);
                }
            }
        }

        return (n & " ".length()) != 0x0;
    }

    // Lookup table for the numeric constants used in this class
    private static void initConstants() {
        (constants = new int[2])[0] = (26 + 98 - 24 + 40 ^ 72 + 81 - 46 + 79) & (0x5e ^ 0x48 ^ (0x74 ^ 0x54) ^ -" ".length());
        constants[1] = " ".length();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
