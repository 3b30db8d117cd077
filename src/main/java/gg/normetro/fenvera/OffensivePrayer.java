/*
 * Lists the melee prayers that can be set as the offensive prayer, each tied to its client Prayer
 * constant.
 */
package gg.normetro.fenvera;

import net.runelite.api.Prayer;

public enum OffensivePrayer
{
	INCREDIBLE_REFLEXES(Prayer.INCREDIBLE_REFLEXES),
	ULTIMATE_STRENGTH(Prayer.ULTIMATE_STRENGTH),
	CHIVALRY(Prayer.CHIVALRY),
	PIETY(Prayer.PIETY);

	private final Prayer prayer;

	OffensivePrayer(Prayer prayer)
	{
		this.prayer = prayer;
	}

	public Prayer getPrayer()
	{
		return prayer;
	}
}
