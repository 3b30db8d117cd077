// Stand-in of the client's plug-in base: a Guice module (for its @Provides methods) that is started and stopped.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	/**
	 * Abstract here; RuneLite's are protected with empty bodies.
	 */
	public abstract void startUp() throws Exception;

	public abstract void shutDown() throws Exception;
}
