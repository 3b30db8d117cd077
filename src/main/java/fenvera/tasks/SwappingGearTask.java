package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Gear;

@TaskDesc(
        name = "Swapping Gear",
        priority = Integer.MAX_VALUE
)
public class SwappingGearTask extends Task
{
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    private final SpecGearProvider specGearProvider;
    private static int[] constants;

    static {
        initConstants();
    }

    @Inject
    public SwappingGearTask(
            final SquireFenveRa zone,
            final SquireFenveRaConfig config,
            final Client client,
            final SpecGearProvider specGearProvider) {
        this.zone = zone;
        this.config = config;
        this.client = client;
        this.specGearProvider = specGearProvider;
    }

    @Override
    public boolean run() {
        if (!client.isInInstancedRegion()) {
            return constants[0] != 0;
        }
        if (zone.isActive()) {
            return Gear.swapTo(specGearProvider.getSpecGearIds());
        }
        return Gear.swapTo(zone.getEquipmentIds());
    }

    // Lookup table for the numeric constants used in this class
    private static void initConstants() {
        (constants = new int[1])[0] = (0x4e ^ 0x30 ^ (0x12 ^ 0x5f)) & (0x94 ^ 0xaf ^ (0x54 ^ 0x5c) ^ -" ".length());
    }
}
