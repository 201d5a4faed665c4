/*
 * Produces the JavaScript file that shows a published image group on a site. generateJS writes the
 * result of generateJSContent to the getJSFilePath location under the platform's publish root.
 * generateJSContent copies the gallery's static assets into the site, loads the group's images in
 * display order, builds arrays of image URLs and captions, and runs the bundled imagegroup.js
 * resource as a site template with those values.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.ImageContent;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.staticize.template.TemplateInstance;

import java.io.File;

public class ImageGroupBL {
	public static String getJSFilePath(ZCContent imagegroup) {
		// The path is relative to a site or platform root; group ID 42 gives
		// upload/imagegroup/imagegroup_42.js.
		return "upload/imagegroup/imagegroup_" + imagegroup.getID() + ".js";
	}

	// 读模板, 然后执行模板, 得到的结果写入js文件
	public static void generateJS(ImageContent ic, String platformID) {
		String file = getJSFilePath(ic.getContentDAO());
		String siteRoot = PublishPlatformUtil.getPublishPlatformRoot(ic.getSiteID(), platformID);
		file = siteRoot + file;
		// Cuts off the file name so the parent folders can be created before writeText writes into
		// them.
		String path = file.substring(0, file.lastIndexOf("/"));
		File pathDir = new File(path);
		if (!pathDir.exists()) {
			pathDir.mkdirs();
		}
		// An unpublished group yields an empty string, and that empty text is still written to the
		// file.
		String content = generateJSContent(ic, platformID, false);
		FileUtil.writeText(file, content);
	}

	/**
	 * 生成图片集的js内容
	 */
	public static String generateJSContent(ImageContent ic, String platformID, boolean preview) {
		ZCContent imagegroup = ic.getContentDAO();
		// 非已发布(状态30)的imagegroup不出js
		if (imagegroup.getStatus() != 30L) {
			return "";
		}
		prepareSiteFiles(imagegroup.getSiteID(), platformID);// 释放静态文件

		// 读模板文件, 拼装图片地址及说明后执行模板
		String template = new UIResourceFile(Config.getContextRealPath() + "media/template/imagegroup.js").readText();
		ZCImage dao = new ZCImage();
		DAOSet<ZCImage> set = dao.query(new Q("where GroupID=? order by OrderFlag asc", imagegroup.getID()));
		StringBuilder images = new StringBuilder();
		StringBuilder info = new StringBuilder();
		// The context is built as for the site index page, so Site variables are there for the
		// template and for getAbsoluteURL.
		AbstractExecuteContext context = new SiteIndexTemplate().getContext(ic.getSiteID(), platformID, preview);
		if (!preview) {
			// When publishing, Prefix is set to the site's URL; previews leave it unset.
			context.addDataVariable("Prefix", context.eval("Site.URL"));
		}
		String path = null;
		// Every entry is written with a trailing comma and the last comma is removed before
		// closing, so two images give ["u1","u2"].
		if (ObjectUtil.notEmpty(set) && set.size() > 0) {
			images.append("[");
			info.append("[");
			String imageinfo = "";
			for (ZCImage image : set) {
				path = image.getPath() + image.getFileName();
				path = ResourceBL.getAbsoluteURL(path, context);
				images.append("\"").append(path).append("\",");
				imageinfo = image.getInfo();
				if (StringUtil.isNotNull(imageinfo)) {
					// Captions are decoded with javaDecode and their line breaks become <br/>
					// tags.
					imageinfo = StringUtil.replaceEx(StringUtil.javaDecode(imageinfo), "\n", "<br/>");
					// 放入带引号的脚本字符串, 反斜杠和双引号需转义
					imageinfo = StringUtil.replaceEx(StringUtil.replaceEx(imageinfo, "\\", "\\\\"), "\"", "\\\"");
				}
				// An image with no info still adds an empty entry, so the caption array stays
				// aligned by index with the image array.
				info.append("\"").append(StringUtil.isNull(image.getInfo()) ? "" : imageinfo).append("\",");
			}
			images.deleteCharAt(images.length() - 1).append("]");
			info.deleteCharAt(info.length() - 1).append("]");
		} else {
			images.append("[]");
			info.append("[]");
		}
		context.addRootVariable("ID", Long.toString(imagegroup.getID()));
		context.addRootVariable("title", imagegroup.getTitle());
		context.addRootVariable("images", images.toString());
		context.addRootVariable("info", info.toString());
		context.addRootVariable("description", StringUtil.isEmpty(imagegroup.getSummary()) ? "" : imagegroup.getSummary());
		context.addRootVariable("publishdate", DateUtil.toDateTimeString(imagegroup.getPublishDate()));
		String siteRoot = SiteUtil.getSiteRoot(context.evalLong("Site.ID"), platformID);
		// The template is looked up by a path under the site's template folder, with the resource
		// text as its source.
		TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager()
				.findBySource(siteRoot + "template/_imagegroup.template.html", template);
		tpl.setContext(context);
		TemplateWriter writer = new TemplateWriter();
		tpl.setWriter(writer);
		try {
			tpl.execute();
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
		return writer.getResult();
	}

	/**
	 * Copies the gallery script, stylesheet, cursors and button images from media/template into
	 * the site's js, css and images folders.
	 */
	private static void prepareSiteFiles(Long siteID, String platformID) {
		TemplateUtil.tryUpdateSiteFile("media/template/imggallery.js", "js/imggallery.js", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("media/template/img_gallery.css", "css/img_gallery.css", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("media/template/arr_left.cur", "images/arr_left.cur", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("media/template/arr_right.cur", "images/arr_right.cur", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("media/template/playorstop.gif", "images/playorstop.gif", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("media/template/prevandnext.gif", "images/prevandnext.gif", siteID, platformID);
	}

}
