/*
 * Registers the detail template for image content under the ID ImageDetail. It changes only the
 * template variable prefix, to ImageGroup, and leaves the context building to the base class.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.template.types.AbstractDetailTemplate;
import com.fenvoza.framework.collection.Mapx;

public class ImageDetailTemplate extends AbstractDetailTemplate {

	public static final String ID = "ImageDetail";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.ImageDetail}";
	}

	@Override
	public String getVarPrefix(Mapx<String, Object> values) {
		return "ImageGroup";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}

}
