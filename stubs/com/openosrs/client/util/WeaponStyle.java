// Stand-in of the client's weapon styles.
package com.openosrs.client.util;

public enum WeaponStyle
{
	MAGIC,
	RANGE,
	MELEE
}
