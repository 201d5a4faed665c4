/*
 * Registers the catalog-list template for files under the ID FileList, with a localized name key;
 * listing behavior comes from the base class.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.template.types.AbstractCatalogListTemplate;

public class FileListTemplate extends AbstractCatalogListTemplate {

	public static final String ID = "FileList";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.FileList}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}
}
