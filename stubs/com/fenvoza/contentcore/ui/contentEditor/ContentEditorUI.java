/* Stand-in for the CMS host (not the product): the content editor's load and save of a content from the request. */
package com.fenvoza.contentcore.ui.contentEditor;

import java.util.Map;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class ContentEditorUI extends UIFacade {
	public void init() {
		ZCContent dao = new ZCContent();
		dao.setID($L("ContentID"));
		if (dao.getID() == 0 || !dao.fill()) {
			return;
		}
		IContent c = ContentTypeService.getContentType(dao.getContentTypeID()).loadContent(dao, null);
		Response.putAll(dao.toMapx());
		if (c.getExtendDAO() != null) {
			Response.putAll(c.getExtendDAO().toMapx());
		}
	}

	public void save() {
		long id = $L("ContentID");
		IContentType type = ContentTypeService.getContentType($V("ContentTypeID"));
		IContent c = type.newContent();
		if (id != 0) {
			c.loadWithID(id);
		}
		for (Map.Entry<String, Object> e : Request.entrySet()) {
			if ("FileItem".equals(e.getKey())) {
				c.setProp(e.getKey(), e.getValue());
			} else {
				c.setField(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
			}
		}
		ZCCatalog catalog = CatalogUtil.getDAO($L("CatalogID"));
		if (id == 0 && catalog != null) {
			c.getContentDAO().setSiteID(catalog.getSiteID());
			c.getContentDAO().setCatalogInnerCode(catalog.getInnerCode());
		}
		Transaction trans = new Transaction();
		c.setTransaction(trans);
		if (id == 0) {
			c.insert();
		} else {
			c.save();
		}
		if (trans.commit()) {
			Response.put("ContentID", c.getID());
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(trans.getExceptionMessage());
		}
	}
}
