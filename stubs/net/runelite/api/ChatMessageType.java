// Stand-in of the client's chat message types: the three the plug-in watches and one it ignores.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	SPAM,
	WELCOME,
	PUBLICCHAT
}
