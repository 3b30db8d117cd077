/*
 * Takes the player from a dream that is set up into the dream itself. This happens only outside an
 * instanced region and once the dream-state varbit is nonzero. While the accept widget is visible,
 * the task sends that widget's first option; otherwise it drinks from the nearest object named
 * "Potion". run returns true only when it has sent one of these two actions.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Enter Dream",
        priority = 90,
        blocking = true
)
public class ChargeTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public ChargeTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.zone = plugin;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        // The tests treat an instanced region as being inside a dream, where there is nothing left
        // to enter.
        if (client.isInInstancedRegion()) {
            return false;
        }

        // Only once a dream is set up
        if (client.getVarbitValue(NmzConstants.dreamState) == 0) {
            return false;
        }

        // The accept widget takes precedence over the potion; a hidden accept widget falls through
        // to drinking.
        Widget accept = Widgets.get(NmzConstants.dreamAcceptGroup, NmzConstants.dreamAcceptChild);
        if (accept != null && accept.isVisible()) {
            WidgetPackets.widgetFirstOption(accept);
            return true;
        }

        TileObject potion = TileObjects.getNearest("Potion");
        if (potion == null) {
            return false;
        }

        potion.interact("Drink");
        return true;
    }
}
