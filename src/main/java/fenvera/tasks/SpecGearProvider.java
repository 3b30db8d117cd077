/*
 * Returns the item ids of the equipment setup currently selected in a config box, or an empty
 * array when none is selected. getSpecGearIds reads that box from the specGear config.
 */
package fenvera.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.fenvera.SquireFenveRaConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class SpecGearProvider {
	private final SquireFenveRaConfig config;

	private static int[] constants;

	static {
		initConstants();
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static void initConstants() {
		constants = new int[1];
		// The left half is 0x28 and the right half is its complement (0x28 ^ -1), so the AND gives
		// 0.
		constants[0] = (0xe0 ^ 0xae ^ (8 ^ 0x6e)) & (42 + 127 - 66 + 32 ^ 167 + 44 - 144 + 108 ^ -" ".length());
	}

	public int[] getSelectedIds(ConfigStorageBox<EquipmentSetup> configBox) {
		var setup = configBox.selected(EquipmentSetup.class);
		if (isNotNull(setup)) {
			return setup.getIds();
		}
		// constants[0] is 0, so callers get an empty array rather than null when nothing is
		// selected.
		return new int[constants[0]];
	}

	public int[] getSpecGearIds() {
		return getSelectedIds(config.specGear());
	}

	@Inject
	public SpecGearProvider(SquireFenveRaConfig config) {
		this.config = config;
	}

}
