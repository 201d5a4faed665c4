/*
 * Page extension that adds the image recycle-bin script only when the request's CatalogID names a
 * catalog whose content type is Image.
 */
package com.fenvoza.media.action;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCCatalog;

/**
 * 图片组扩展页面
 */
public class ImageRecyeBinExtendUIAction extends ZhtmlExtendAction {

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		long catalogID = context.getRequest().getLong("CatalogID");
		ZCCatalog schema = CatalogUtil.getDAO(catalogID);
		// A catalog that can't be found, or that holds another content type, adds nothing to the
		// page.
		if (ObjectUtil.notEmpty(schema) && "Image".equals(schema.getContentType())) {
			context.include("media/imageRecycleBinScriptExtend.zhtml");
		}
	}

}
