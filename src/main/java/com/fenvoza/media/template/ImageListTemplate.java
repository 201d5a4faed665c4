/*
 * Registers the catalog-list template for images under the ID ImageList, with a localized name
 * key; listing behavior comes from the base class.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.template.types.AbstractCatalogListTemplate;

public class ImageListTemplate extends AbstractCatalogListTemplate {

	public static final String ID = "ImageList";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.ImageList}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}
}
