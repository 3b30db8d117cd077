// Stand-in of the client's settings change event.
package net.runelite.client.events;

/**
 * No group, key or values here, unlike RuneLite's event.
 */
public class ConfigChanged
{
}
