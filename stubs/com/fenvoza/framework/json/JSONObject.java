/* Stand-in for the CMS host (not the product): a JSON object built by put. */
package com.fenvoza.framework.json;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject {
	private final Map<String, Object> map = new LinkedHashMap<>();

	public void put(String key, Object value) {
		map.put(key, value);
	}

	@Override
	public String toString() {
		return JSON.toJSONString(map);
	}
}
