/* Stand-in for the CMS host (not the product): a content list tag; run() takes the host's steps and keeps the rows in data. */
package com.fenvoza.contentcore.tag;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.AbstractExecuteContext;

public abstract class AbstractContentListTag {
	protected DataTable data;
	protected boolean loadContent = true;
	protected AbstractExecuteContext context;
	protected long siteID;

	public abstract boolean isEditEnable();

	public abstract String getPrefix();

	public abstract String getTagName();

	public abstract String getDescription();

	public abstract String getExtendItemName();

	public abstract String getPluginID();

	public abstract String getEditURL();

	public abstract Q loadContentQueryBuilder();

	public abstract String getItemName();

	public abstract String getContentType();

	public abstract void invokeTagSqlExtend(AbstractExecuteContext context, Q qb);

	public abstract void dealExtend();

	public abstract void dealContent();

	public abstract void dealLink(DataRow dr);

	/** Lists the contents of the context's site (Site.ID) as the host does. */
	public DataTable run(AbstractExecuteContext ctx) {
		context = ctx;
		siteID = ctx.evalLong("Site.ID");
		Q qb = loadContentQueryBuilder();
		if (qb == null) {
			qb = new Q("select a.* from ZCContent a where a.SiteID=? and a.ContentTypeID=?", siteID, getContentType());
		}
		invokeTagSqlExtend(context, qb);
		data = qb.fetch();
		dealContent();
		dealExtend();
		for (DataRow row : data) {
			dealLink(row);
		}
		return data;
	}
}
