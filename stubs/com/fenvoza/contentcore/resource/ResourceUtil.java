/* Stand-in for the CMS host (not the product): finds resource rows by path; allowed upload types from the settings. */
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCResources;

public class ResourceUtil {
	public static ZCResources getDAOByPath(String path) {
		return first(new Q("where Path=?", path));
	}

	public static ZCResources getDAOByPath(long siteID, String path) {
		return first(new Q("where SiteID=? and Path=?", siteID, path));
	}

	private static ZCResources first(Q where) {
		DAOSet<ZCResources> set = new ZCResources().query(where);
		return set.isEmpty() ? null : set.get(0);
	}

	// a plain list such as "mp3,wav" set under that name, else "*"
	public static String getResourceAllowType(String type) {
		String v = Config.getValue(type);
		return v == null || v.isEmpty() ? "*" : v;
	}
}
