// Stand-in of the client's settings store: a settings interface is served as a proxy that answers
// the value given for "group.keyName" (read as JSON by Gson), else the interface's default method.
// Each value given posts a ConfigChanged, as the client does.
package net.runelite.client.config;

import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager
{
	private static final Gson GSON = new Gson();

	private final Map<String, String> values = new HashMap<>();
	private final EventBus eventBus;

	public ConfigManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
		// Posts even for unchanged values; RuneLite posts only real changes.
		eventBus.post(new ConfigChanged());
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : values.get(group + "." + item.keyName());
			if (value != null)
			{
				return GSON.fromJson(value, method.getGenericReturnType());
			}
			return InvocationHandler.invokeDefault(proxy, method, args);
		}));
	}
}
