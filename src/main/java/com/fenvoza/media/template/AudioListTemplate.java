/*
 * Registers the catalog-list template for audio under the ID AudioList, with a localized name key;
 * listing behavior comes from the base class.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.template.types.AbstractCatalogListTemplate;

public class AudioListTemplate extends AbstractCatalogListTemplate {

	public static final String ID = "AudioList";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.AudioList}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}
}
