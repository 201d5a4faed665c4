/* Stand-in for the CMS host (not the product): extension items by service name and item ID. */
package com.fenvoza.framework.extend.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceRegistry {
	private static final Map<String, Map<String, Object>> services = new LinkedHashMap<>();

	public static synchronized void register(String service, Object item) {
		services.computeIfAbsent(service, k -> new LinkedHashMap<>()).put(id(item), item);
	}

	public static synchronized Object get(String service, String id) {
		return services.getOrDefault(service, Map.of()).get(id);
	}

	public static synchronized List<Object> all(String service) {
		return new ArrayList<>(services.getOrDefault(service, Map.of()).values());
	}

	/** "prefix:tagName" for tags, else getExtendItemID(). */
	static String id(Object item) {
		try {
			Class<?> c = item.getClass();
			try {
				return c.getMethod("getPrefix").invoke(item) + ":" + c.getMethod("getTagName").invoke(item);
			} catch (NoSuchMethodException e) {
				return (String) c.getMethod("getExtendItemID").invoke(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no item ID: " + item.getClass().getName(), e);
		}
	}
}
