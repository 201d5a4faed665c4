/* Stand-in for the CMS host (not the product): site rows, site root folder and preview address. */
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.Config;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	public static ZCSite getDAO(long siteID) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		return site.fill() ? site : null;
	}

	public static String getPath(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : site.getPath();
	}

	// null when the site does not exist
	public static String getSiteRoot(long siteID) {
		String path = getPath(siteID);
		return path == null ? null : Config.getContextRealPath() + "wwwroot/" + path + "/";
	}

	public static String getSiteRoot(long siteID, String platformID) {
		return getSiteRoot(siteID);
	}

	public static String getPreviewPrefix(long siteID) {
		return Config.getContextPath() + "preview/" + getPath(siteID) + "/";
	}
}
