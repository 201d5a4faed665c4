/* Stand-in for the CMS host (not the product): helpers of the data API. */
package com.fenvoza.platform.api;

import java.util.Arrays;
import java.util.List;

import com.fenvoza.framework.data.DataTable;

public class APIUtil {

	/** Keeps only the columns named in the comma-separated list (ignoring case); an empty list keeps all. */
	public static void filterColumns(String columns, DataTable dt) {
		if (columns == null || columns.trim().isEmpty()) {
			return;
		}
		List<String> keep = Arrays.asList(columns.toLowerCase().replace(" ", "").split(","));
		for (int i = dt.getColumnCount() - 1; i >= 0; i--) {
			if (!keep.contains(dt.getColumnName(i).toLowerCase())) {
				dt.deleteColumn(dt.getColumnName(i));
			}
		}
	}
}
