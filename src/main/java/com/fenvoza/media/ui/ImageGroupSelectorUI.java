/*
 * Feeds a paged selector list of published content from one catalog of the current site. The
 * catalog comes from the request or, failing that, a last-catalog cookie, and the catalog's
 * content type counts and loads the matching rows. Each item is copied into a table with a preview
 * URL to a per-item script file. Sorting follows OrderType, and status codes are decoded before
 * binding.
 */
package com.fenvoza.media.ui;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.code.ContentStatus;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;

import java.util.List;

@Alias("ImageGroupSelector")
public class ImageGroupSelectorUI extends UIFacade {

	@Priv
	public void bindList(DataListAction dla) {
		long catalogID = $L("CatalogID");
		if (catalogID == 0) {
			// With CatalogID 0, the cookie value is used only when it parses as a long.
			String cookieValue = Current.getCookie("ImagegroupSelector.LastCatalog");
			if (NumberUtil.isLong(cookieValue)) {
				catalogID = Long.parseLong(cookieValue);
			}
		}
		String platformID = $V("PlatformID");
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		// An unknown catalog, or one from another site, returns without binding any data.
		if (catalog == null)
			return;
		if (catalog.getSiteID() != SiteBL.getCurrentSite())
			return;
		IContentType ct = ContentTypeService.getContentType(catalog.getContentType());
		// 30: published status
		Q wherePart = new Q("where CatalogID=? and Status=?", catalog.getID(), 30);
		if (StringUtil.isNotEmpty($V("Keyword")))
			wherePart.append(" and Title like ?", "%" + $V("Keyword") + "%");
		// The count runs before an order by clause is appended, because the same Q is reused for
		// loading.
		dla.setTotal(ct.getCount(wherePart));
		String orderType = $V("OrderType");
		// PublishDate and AddTime sort by their dates, and empty or Default sorts by the top and
		// order flags. Any other value appends no order by.
		if (!(ObjectUtil.empty(orderType)) && !("Default".equals(orderType))) {
			if ("PublishDate".equals(orderType)) {
				wherePart.append(" order by publishdate desc,id desc");
			} else if ("AddTime".equals(orderType)) {
				wherePart.append(" order by addtime desc,id desc");
			}
		} else {
			wherePart.append(" order by topFlag desc,orderflag desc,id desc");
		}
		// Builds contextPath/preview/sitePath/ and adds a slash only when the context path lacks
		// one, e.g. /cms and site path demo give /cms/preview/demo/.
		StringBuilder previewPath = new StringBuilder(Config.getContextPath());
		if (!(previewPath.toString().endsWith("/")))
			previewPath.append("/");
		previewPath.append("preview/");
		previewPath.append(SiteUtil.getPath(SiteBL.getCurrentSite()));
		previewPath.append("/");

		List<IContent> contents = ct.loadContents(dla.getPageSize(), dla.getPageIndex(), wherePart);
		DataTable dt = new DataTable();
		// Column order must match the Object arrays inserted below; Path holds
		// upload/imagegroup/imagegroup_<ID>.js under the preview path.
		dt.insertColumns(new String[] { "ID", "LogoFile", "Title", "PublishDate", "Status", "AddUser", "Author", "AbsoluteLink", "Path", "ContentType", "prefix" });
		for (IContent content : contents) {
			// For Video content the logo is joined to the content's Path field and normalized;
			// other types keep the logo file as stored.
			if (content.getContentTypeID().equals("Video")) {
				String logoFilePath = FileUtil.normalizePath(content.getField("Path") + content.getLogoFile());
				dt.insertRow(new Object[] { content.getID(), logoFilePath, content.getTitle(), DateUtil.toDateTimeString(content.getPublishDate()),
						content.getStatus(), content.getAddUser(), content.getAuthor(), content.getAbsoluteLink(platformID),
						previewPath.toString() + "upload/imagegroup/imagegroup_" + content.getID() + ".js", ct.getExtendItemName(), previewPath });
			} else {
				dt.insertRow(new Object[] { content.getID(), content.getLogoFile(), content.getTitle(), DateUtil.toDateTimeString(content.getPublishDate()),
						content.getStatus(), content.getAddUser(), content.getAuthor(), content.getAbsoluteLink(platformID),
						previewPath.toString() + "upload/imagegroup/imagegroup_" + content.getID() + ".js", ct.getExtendItemName(), previewPath });
			}
		}
		// Status codes are decoded into display values after all rows are added.
		ContentStatus.decode(dt);
		dla.bindData(dt);
	}
}
