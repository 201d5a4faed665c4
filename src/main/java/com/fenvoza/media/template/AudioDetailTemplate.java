/*
 * Detail-page template for audio content. It exposes content fields under the Audio prefix, and
 * after the base context is built it turns Path into an absolute URL and adds AudioPath.
 */
package com.fenvoza.media.template;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.template.types.AbstractDetailTemplate;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class AudioDetailTemplate extends AbstractDetailTemplate {

	public static final String ID = "AudioDetail";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Template.AudioDetail}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}

	@Override
	public String getVarPrefix(Mapx<String, Object> values) {
		return "Audio";
	}

	@Override
	public AbstractExecuteContext getContext(IContent content, String EncodePlatformID, boolean preview) {
		AbstractExecuteContext context = super.getContext(content, EncodePlatformID, preview);
		Mapx<String, Object> map = context.evalMap("Content");
		String path = map.getString("Path");
		path = ResourceBL.getAbsoluteURL(path, context);
		map.put("Path", path);
		// Path is rewritten first, so AudioPath is the absolute Path followed by FileName, e.g.
		// the absolute base plus song.mp3.
		map.put("AudioPath", path + map.getString("FileName"));
		return context;
	}
}
