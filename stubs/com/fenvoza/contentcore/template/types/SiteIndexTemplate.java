/* Stand-in for the CMS host (not the product): the site index template type; its context holds Site.ID, Site.URL, Prefix, FrontAppContext and PlatformID. */
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.ExecuteContext;
import com.fenvoza.schema.ZCSite;

public class SiteIndexTemplate {
	/** Prefix is the site's URL, or its preview address when preview is set. */
	public AbstractExecuteContext getContext(long siteID, String platformID, boolean preview) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		site.fill();
		ExecuteContext context = new ExecuteContext();
		context.setPreview(preview);
		context.put("Site.ID", siteID);
		context.put("Site.URL", site.getURL());
		context.put("Prefix", preview ? SiteUtil.getPreviewPrefix(siteID) : site.getURL());
		context.put("FrontAppContext", Config.getContextPath());
		context.put("PlatformID", platformID);
		return context;
	}
}
