/*
 * Catalog editing extension that always includes media/catalogConfigExtend.zhtml, adding the media
 * module's configuration fields to that page.
 */
package com.fenvoza.media.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 编辑栏目的配置信息UI
 */
public class CatalogConfigUIAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("media/catalogConfigExtend.zhtml");
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
