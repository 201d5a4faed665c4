/*
 * Before an article is published or previewed, this rewrites its body so each image-group
 * placeholder span holds a script tag as its inner content. It reads Content from the Article map
 * in the template context, finds spans whose id is imagegroupjs_ followed by a content ID, and
 * puts the rewritten text back into the same map. When publishing, it generates the group's JS
 * file under the platform's site root if that file is missing. Previews point at an editor preview
 * endpoint instead.
 */
package com.fenvoza.media.action;

import com.fenvoza.contentcore.point.BeforeContentPublish;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.ImageContent;
import com.fenvoza.media.bl.ImageGroupBL;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布前将正文中的图片集占位标签替换为图片集js脚本引用
 */
public class BeforeContentPublishAction extends BeforeContentPublish {
	@Override
	public Object execute(ZCCatalog catalog, AbstractExecuteContext context) {
		Mapx<String, Object> map = context.evalMap("Article");
		if (map == null) {
			return null;
		}
		String content = map.getString("Content");
		if (StringUtil.isNull(content)) {
			return null;
		}
		// Group 1 is the ID after imagegroupjs_ and must start with a digit, and group 2 is the
		// span's inner HTML. DOTALL lets the inner HTML cross lines, and the lazy match stops at
		// the first closing span.
		Pattern pattern = Pattern.compile("<span[^>]+id=['\"]imagegroupjs_(\\d[^'\"]*)['\"][^>]*>(.*?)</span>",
				Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher m = pattern.matcher(content);
		StringBuilder sb = new StringBuilder();
		int last = 0;
		while (m.find(last)) {
			// Copies everything up to the inner content, so the span's opening tag stays and only
			// its body is replaced. The closing tag is copied by the next pass or by the tail
			// append.
			sb.append(content.substring(last, m.start(2)));
			String id = m.group(1);
			ZCContent dao = new ZCContent();
			dao.setID(id);
			// An ID with no content row keeps its original inner content unchanged.
			if (!dao.fill()) {
				sb.append(content.substring(m.start(2), m.end(2)));
				last = m.end(2);
				continue;
			}
			String platformID = PublishPlatformUtil.getPlatformID(context);
			String path = ImageGroupBL.getJSFilePath(dao);
			if (context.isPreview()) {
				path = Config.getContextPath() + "imagegroup/editorPreview?ID=" + id;
			} else {
				String siteRoot = SiteUtil.getSiteRoot(context.evalLong("Site.ID"), platformID);
				if (!new File(siteRoot + path).exists()) {
					ImageContent ic = new ImageContent();
					ic.loadWithID(Long.parseLong(id));
					ImageGroupBL.generateJS(ic, platformID);
				}
				path = ResourceBL.getAbsoluteURL(path, context);
			}
			sb.append("<script src='" + path + "'></script>");
			last = m.end(2);
		}
		// last stays 0 only when nothing matched, and then the content is left as it was.
		// Otherwise the text after the last match is appended.
		if (last > 0) {
			sb.append(content.substring(last));
			content = sb.toString();
		}

		map.put("Content", content);
		return null;
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
