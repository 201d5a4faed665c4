/* Stand-in for the CMS host (not the product): related contents of a catalog found by a title keyword. */
package com.fenvoza.contentcore.bl;

import java.util.Arrays;
import java.util.stream.Collectors;

import com.fenvoza.framework.data.Q;

public class ContentBL {
	// IDs of the catalog's other contents whose Title contains the keyword, comma-joined
	public static String getAutoRelaIDs(long siteID, long catalogID, long contentID, String keyword) {
		if (keyword == null || keyword.isEmpty()) {
			return "";
		}
		Object[] ids = new Q("select ID from ZCContent where SiteID=? and CatalogID=? and ID<>? and Title like ? order by ID",
				siteID, catalogID, contentID, "%" + keyword + "%").fetch().getColumnValues(0);
		return Arrays.stream(ids).map(String::valueOf).collect(Collectors.joining(","));
	}
}
