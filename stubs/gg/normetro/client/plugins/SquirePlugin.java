// Stand-in of the client's task plug-in base: its task manager exists from construction (the overlay asks
// for it while the plug-in is injected); starting creates each class of tasks() through the plug-in's injector.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	private final TaskManager manager = new TaskManager();
	@Inject
	private Injector injector;
	private Instant started;
	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp()
	{
		started = Instant.now();
		List<Task> list = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			list.add((Task) injector.getInstance(type));
		}
		manager.setTasks(list);
		onStart();
	}

	@Override
	public void shutDown()
	{
		onStop();
		manager.setTasks(List.of());
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public Instant getStarted()
	{
		return started;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}

	public void setPaintDisabled(boolean paintDisabled)
	{
		this.paintDisabled = paintDisabled;
	}
}
