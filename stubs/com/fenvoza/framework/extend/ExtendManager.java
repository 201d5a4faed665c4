/* Stand-in for the CMS host (not the product): extend points and the actions registered on them. */
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendManager {
	private static final Map<String, String> points = new LinkedHashMap<>();
	private static final Map<String, List<IExtendAction>> actions = new LinkedHashMap<>();

	/** Runs every usable action of the point with the given arguments. */
	public static void invoke(String pointID, Object... args) {
		for (IExtendAction action : getActions(pointID)) {
			if (action.isUsable()) {
				try {
					action.execute(args);
				} catch (ExtendException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public static synchronized void register(String pointID, IExtendAction action) {
		actions.computeIfAbsent(pointID, k -> new ArrayList<>()).add(action);
	}

	public static synchronized List<IExtendAction> getActions(String pointID) {
		return new ArrayList<>(actions.getOrDefault(pointID, List.of()));
	}

	public static synchronized void addPoint(String id, String className) {
		points.put(id, className);
	}

	public static synchronized boolean hasPoint(String id) {
		return points.containsKey(id);
	}
}
