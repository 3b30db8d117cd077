// Stand-in of the client's log.
package gg.normetro.client.util;

public class Log
{
	public static void error(String message)
	{
		System.out.println("error: " + message);
	}
}
