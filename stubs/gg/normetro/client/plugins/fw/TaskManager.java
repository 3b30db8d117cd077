// Stand-in of the client's task loop: each tick the tasks run by priority, highest first (ties keep their
// order); a blocking task that acts ends the tick. The current task is the name of the last that acted.
// An exception in a task is printed and the loop goes on, as in the client.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public void setTasks(List<Task> list)
	{
		tasks.clear();
		tasks.addAll(list);
		tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
	}

	public void tick()
	{
		currentTask = null;
		for (Task task : tasks)
		{
			TaskDesc desc = describe(task);
			try
			{
				if (!task.run())
				{
					continue;
				}
			}
			catch (RuntimeException e)
			{
				Log.error(desc.name() + ": " + e);
				continue;
			}
			currentTask = desc.name();
			if (desc.blocking())
			{
				return;
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
