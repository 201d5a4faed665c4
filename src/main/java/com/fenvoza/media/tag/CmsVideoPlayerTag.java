package com.fenvoza.media.tag;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.bl.VideoPlayerGenerator;
import com.fenvoza.staticize.tag.SimpleTag;

import java.util.ArrayList;
import java.util.List;

public class CmsVideoPlayerTag extends SimpleTag {
	private String id = "_zvideoplayer";
	private String plugin;
	private long siteID;
	private int width;
	private int height;
	private String path;
	private String logoFile;
	private String title = "";
	private String plugin4zcms;

	@Override
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = new ArrayList<TagAttr>();
		list.add(new TagAttr("id", true, 1, "@{Media.CmsVideoPlayerTag.IDUsage}"));
		list.add(new TagAttr("siteID", false, 7, "@{Contentcore.SiteID}"));
		list.add(new TagAttr("path", true, 1, "@{Media.CmsVideoPlayerTag.PathUsage}"));
		list.add(new TagAttr("logoFile", true, 1, "@{Media.CmsVideoPlayerTag.LogoFileUsage}"));
		list.add(new TagAttr("title", true, 1, "@{Media.CmsVideoPlayerTag.TitleUsage}"));
		list.add(new TagAttr("width", true, 8, "@{Media.CmsVideoPlayerTag.Width}"));
		list.add(new TagAttr("height", true, 8, "@{Media.CmsVideoPlayerTag.HeightUsage}"));
		list.add(new TagAttr("plugin4zcms", true, 1, "@{Media.CmsVideoPlayerTag.Plugin4ZCMS}"));
		return list;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.CmsVideoPlayerTagName}";
	}

	public int onTagStart() throws TemplateRuntimeException, ExpressionException {
		if (siteID == 0) {
			siteID = context.evalLong("Site.ID");
		}
		if (ObjectUtil.empty(siteID)) {
			throw new TemplateRuntimeException("Cannot found site id in context!", this);
		}
		width = width > 0 ? width : 320;
		height = height > 0 ? height : 240;
		if (StringUtil.isEmpty(path)) {
			throw new TemplateRuntimeException("Path attribute cannot be null!", this);
		}
		if (StringUtil.isEmpty(logoFile)) {
			logoFile = ResourceBL.getAbsoluteURL("images/blank.png", context);
		}
		String platformID = PublishPlatformUtil.getPlatformID(context);
		String siteRoot = SiteUtil.getSiteRoot(siteID, platformID);
		String player = ResourceBL.getAbsoluteURL("images/player.swf", context);
		if (!FileUtil.exists(siteRoot + "images/player.swf")) {
			player = context.eval("FrontAppContext") + "tools/player.swf";
		}
		this.plugin = ResourceBL.getAbsoluteURL("images/plugin4zcms.swf", context);
		if (!FileUtil.exists(siteRoot + "images/plugin4zcms.swf")) {
			plugin = context.eval("FrontAppContext") + "tools/plugin4zcms.swf";
		}
		VideoPlayerGenerator vpp = new VideoPlayerGenerator(id, title, width, height, path, logoFile, player, plugin,
				plugin4zcms);
		pageContext.getOut().write(vpp.generateHtml());
		return 0;
	}

	public String getPrefix() {
		return "cms";
	}

	public String getTagName() {
		return "videoplayer";
	}

	public String getPluginID() {
		return "com.fenvoza.media";
	}

	public String getDescription() {
		return "@{Media.CmsVideoPlayerTagDesc}";
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the plugin
	 */
	public String getPlugin() {
		return plugin;
	}

	/**
	 * @param plugin
	 *            the plugin to set
	 */
	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}

	/**
	 * @return the siteID
	 */
	public long getSiteID() {
		return siteID;
	}

	/**
	 * @param siteID
	 *            the siteID to set
	 */
	public void setSiteID(long siteID) {
		this.siteID = siteID;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the logoFile
	 */
	public String getLogoFile() {
		return logoFile;
	}

	/**
	 * @param logoFile
	 *            the logoFile to set
	 */
	public void setLogoFile(String logoFile) {
		this.logoFile = logoFile;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the plugin4zcms
	 */
	public String getPlugin4zcms() {
		return plugin4zcms;
	}

	/**
	 * @param plugin4zcms
	 *            the plugin4zcms to set
	 */
	public void setPlugin4zcms(String plugin4zcms) {
		this.plugin4zcms = plugin4zcms;
	}

}
