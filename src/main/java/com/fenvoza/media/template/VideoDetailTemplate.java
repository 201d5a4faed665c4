/*
 * Detail-page template for video content under the Video prefix. After the base context is built,
 * it sets VideoPath from either the external source or an absolute local file URL. It also
 * substitutes the site prefix into any stored player HTML.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.template.types.AbstractDetailTemplate;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;

public class VideoDetailTemplate extends AbstractDetailTemplate {

	public static final String ID = "VideoDetail";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.VideoDetail}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}

	@Override
	public AbstractExecuteContext getContext(IContent content, String EncodePlatformID, boolean preview) {
		AbstractExecuteContext context = super.getContext(content, EncodePlatformID, preview);
		Mapx<String, Object> map = context.evalMap("Content");
		// The external source is used only when IsExternalURL is yes and ExternalSource is
		// non-empty; a flagged video with an empty source falls back to the local Path plus
		// FileName.
		if (YesOrNo.isYes(map.getString("IsExternalURL")) && StringUtil.isNotEmpty(map.getString("ExternalSource"))) {
			map.put("VideoPath", map.getString("ExternalSource"));
		} else {
			String path = map.getString("Path");
			path = ResourceBL.getAbsoluteURL(path, context);
			map.put("Path", path);
			map.put("VideoPath", path + map.getString("FileName"));
		}
		String playHtml = map.getString("PlayHtml");
		if (playHtml != null) {
			// Each @{Prefix} in the player HTML is replaced with the context's Prefix value; when
			// PlayHtml is absent, nothing is added.
			map.put("PlayHtml", StringUtil.replaceEx(playHtml, "@{Prefix}", context.eval("Prefix")));
		}
		return context;
	}

	@Override
	public String getVarPrefix(Mapx<String, Object> values) {
		return "Video";
	}

}
