// Stand-in of the client's storage box setting: named entries saved as JSON, one of them selected.
package net.runelite.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class ConfigStorageBox<T>
{
	private static final Gson GSON = new Gson();

	private String selected = "";
	private Map<String, JsonElement> entries = new HashMap<>();

	public String getSelected()
	{
		return selected;
	}

	public T selected(Class<T> type)
	{
		JsonElement entry = entries.get(selected);
		return entry == null ? null : GSON.fromJson(entry, type);
	}
}
