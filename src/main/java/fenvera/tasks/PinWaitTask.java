package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Waiting for pin", priority = Integer.MAX_VALUE, blocking = true)
public class PinWaitTask extends Task {

    private static final int[] intConstants;

    @Override
    public boolean run() {
        if (Bank.isPinWindowOpen()) {
            return intConstants[0] != 0;
        }
        return intConstants[1] != 0;
    }

    static {
        intConstants = new int[2];
        intConstants[0] = " ".length();
        intConstants[1] = (0x1B ^ 9 ^ (0x3B ^ 0xD)) & (104 + 110 - 24 + 34 ^ 156 + 105 - 126 + 61 ^ -" ".length());
    }
}
