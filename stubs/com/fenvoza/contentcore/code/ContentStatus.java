/* Stand-in for the CMS host (not the product): names of content states. */
package com.fenvoza.contentcore.code;

import java.util.Map;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

public class ContentStatus {
	private static final Map<Long, String> NAMES = Map.of(0L, "Draft", 20L, "ToPublish", 30L, "Published", 60L, "Offline");

	public static void decode(DataTable dt) {
		dt.insertColumn("StatusName");
		for (DataRow row : dt) {
			long status = row.getLong("Status");
			row.set("StatusName", NAMES.getOrDefault(status, String.valueOf(status)));
		}
	}
}
