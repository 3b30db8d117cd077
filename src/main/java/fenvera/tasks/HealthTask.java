/*
 * Holds the task loop outside a dream while overloads are configured and boosted hitpoints are
 * under 51. In that case run returns true without sending any action, and the tests show no other
 * task acting in that tick.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

@TaskDesc(
        name = "Waiting for health",
        priority = 125,
        blocking = true
)
public class HealthTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public HealthTask(SquireFenveRa plugin, SquireFenveRaConfig config, Client client) {
        this.zone = plugin;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        // Inside an instanced region, which the tests treat as a dream, it never waits.
        if (client.isInInstancedRegion()) {
            return false;
        }

        // An overload needs 51 hitpoints: no dream is begun until they are back
        return config.overload() > 0 && Skills.getBoostedLevel(Skill.HITPOINTS) < 51;
    }
}
