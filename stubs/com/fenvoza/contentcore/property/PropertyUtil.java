/* Stand-in for the CMS host (not the product): reads ConfigProps text, one "key=value" line per property. */
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.collection.Mapx;

public class PropertyUtil {

	public static String getValue(String configProps, String id) {
		return parse(configProps).get(id);
	}

	/** Lines without "=" are skipped; keys and values are trimmed. */
	public static Mapx<String, String> parse(String configProps) {
		Mapx<String, String> map = new Mapx<String, String>();
		for (String line : configProps == null ? new String[0] : configProps.split("\r?\n")) {
			int i = line.indexOf('=');
			if (i > 0) {
				map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
		return map;
	}
}
