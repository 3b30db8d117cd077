// Stand-in of the client's inventory setup; the plug-in only creates and keeps one.
package gg.normetro.api;

public class InventorySetup
{
}
