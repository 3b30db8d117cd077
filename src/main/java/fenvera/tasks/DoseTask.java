/*
 * Takes potion doses from the barrels outside a dream until the counts set in config are carried.
 * Overloads come first, and absorption is considered only when no overload dose is missing or none
 * is stored. The amount taken is the smaller of the missing and stored counts. If the amount
 * prompt is open the amount is typed into it; otherwise the barrel is clicked with "Take", so a
 * later run answers the prompt that this click opens.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Take Doses",
        priority = 110,
        blocking = true
)
public class DoseTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public DoseTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.zone = plugin;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (client.isInInstancedRegion()) {
            return false;
        }

        int overloadStored = client.getVarbitValue(NmzConstants.overloadDosesVarbit);
        int absorptionStored = client.getVarbitValue(NmzConstants.absorptionDosesVarbit);
        // A missing count goes negative when more doses are carried than configured, so the checks
        // below require it to be above zero. Example: overload set to 16, none carried and 10
        // stored gives min(16, 10) = 10.
        int overloadMissing = config.overload() - zone.countOverloadDoses();
        int absorptionMissing = config.absorption() - zone.countAbsorptionDoses();

        // Take from the first barrel that stores doses still missing, at most those stored
        String barrel;
        int amount;
        if (overloadMissing > 0 && overloadStored > 0) {
            barrel = "Overload potion";
            amount = Math.min(overloadMissing, overloadStored);
        } else if (absorptionMissing > 0 && absorptionStored > 0) {
            barrel = "Absorption potion";
            amount = Math.min(absorptionMissing, absorptionStored);
        } else {
            return false;
        }

        // The prompt is answered only after a barrel has been chosen, so with nothing missing or
        // nothing stored an open prompt is left unanswered.
        if (Dialog.isEnterInputOpen()) {
            Dialog.enterAmount(amount);
            return true;
        }

        TileObject object = TileObjects.getNearest(barrel);
        if (object == null) {
            return false;
        }

        object.interact("Take");
        return true;
    }
}
