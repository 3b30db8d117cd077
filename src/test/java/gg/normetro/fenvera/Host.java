/*
 * Builds a test world. The start text is read as properties and loaded into an Example on the
 * given event bus; tick runs one manager tick and returns the name of the current task, and task
 * fetches an instance from the injector.
 */
package gg.normetro.fenvera;

import example.Example;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Properties;

import net.runelite.client.eventbus.EventBus;

// Starts the plug-in through the example's host code, on a start file given as text.
public final class Host
{
	public static Example start(String startFile)
	{
		return start(new EventBus(), startFile);
	}

	public static Example start(EventBus eventBus, String startFile)
	{
		Properties file = new Properties();
		try
		{
			// Parsed as a properties file, so each line holds one key=value setting, and a
			// repeated key keeps its last value.
			file.load(new StringReader(startFile));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		Example example = new Example(eventBus);
		example.load(file);
		return example;
	}

	public static String tick(Example example)
	{
		example.plugin.getManager().tick();
		return example.plugin.getManager().getCurrentTask();
	}

	public static <T> T task(Example example, Class<T> type)
	{
		return example.injector.getInstance(type);
	}
}
