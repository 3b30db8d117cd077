// Stand-in of the client's event bus: an event goes to each registered object's @Subscribe methods
// that take its type; an exception in a subscriber is printed and the others still get the event.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				// Matches supertypes too; RuneLite's bus delivers only to the event's exact class.
				if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1
					|| !method.getParameterTypes()[0].isInstance(event))
				{
					continue;
				}
				try
				{
					method.invoke(subscriber, event);
				}
				catch (InvocationTargetException e)
				{
					System.out.println("exception in " + method.getName() + ": " + e.getCause());
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
