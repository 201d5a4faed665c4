/* Stand-in for the CMS host (not the product): the site the back office works on. */
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.util.SiteUtil;

public class SiteBL {
	private static long currentSite;

	public static void setCurrentSite(long siteID) {
		currentSite = siteID;
	}

	public static long getCurrentSite() {
		return currentSite;
	}

	public static String getPreviewPrefix(long siteID) {
		return SiteUtil.getPreviewPrefix(siteID);
	}
}
