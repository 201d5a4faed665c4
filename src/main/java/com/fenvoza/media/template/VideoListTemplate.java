/*
 * Registers the catalog-list template for video under the ID VideoList, with a localized name key;
 * listing behavior comes from the base class.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.template.types.AbstractCatalogListTemplate;

public class VideoListTemplate extends AbstractCatalogListTemplate {

	public static final String ID = "VideoList";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.VideoList}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}
}
