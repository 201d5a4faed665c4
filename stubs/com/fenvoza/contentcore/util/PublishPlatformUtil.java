/* Stand-in for the CMS host (not the product): the publishing platform ("pc" unless the context names one) and its root. */
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class PublishPlatformUtil {
	public static String getPlatformID(AbstractExecuteContext context) {
		String id = context.eval("PlatformID");
		return id == null || id.isEmpty() ? "pc" : id;
	}

	public static String getPublishPlatformRoot(long siteID, String platformID) {
		return SiteUtil.getSiteRoot(siteID);
	}
}
