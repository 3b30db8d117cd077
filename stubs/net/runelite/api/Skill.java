// Stand-in of the client's skills: those the plug-in reads.
package net.runelite.api;

public enum Skill
{
	ATTACK,
	STRENGTH,
	DEFENCE,
	HITPOINTS,
	PRAYER
}
