/*
 * Builds the HTML snippet that plays one video or audio file in a page. generateHtml first calls
 * init to fill an empty player path, plugin path and id with defaults, then picks a builder from
 * the file extension. flv and mp4 get a Flash player embed with flashvars, rm and rmvb get a
 * RealPlayer-style embed, and other addresses containing ":/" get a plain embed. Anything else is
 * treated as custom markup and returned decoded. init and dealVideoPath rewrite the fields in
 * place, so getters called after generateHtml return the adjusted values.
 */
package com.fenvoza.media.bl;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.StringUtil;

public class VideoPlayerGenerator {
	private String id = "";
	private String title = "";
	/**
	 * Default size, kept by the no-arg and four-argument constructors unless the setters change
	 * it.
	 */
	private int width = 230, height = 240;
	private String videoPath;
	private String logoFile;
	private String playerPath;
	private String pluginPath;
	/**
	 * Appended verbatim into the flashvars string after "&", so it must already be in key=value
	 * form.
	 */
	private String plugin4zcms = "";

	public VideoPlayerGenerator() {
	}

	public VideoPlayerGenerator(int width, int height, String videoPath, String logoFile) {
		this.width = width;
		this.height = height;
		this.videoPath = videoPath;
		this.logoFile = logoFile;
	}

	public VideoPlayerGenerator(String id, String title, int width, int height, String videoPath, String logoFile,
			String playerPath, String pluginPath, String plugin4zcms) {
		this.id = id;
		this.title = title;
		this.width = width;
		this.height = height;
		this.videoPath = videoPath;
		this.logoFile = logoFile;
		this.playerPath = playerPath;
		this.pluginPath = pluginPath;
		this.plugin4zcms = plugin4zcms;
	}

	/**
	 * Fills only empty fields: the player and plugin default to tools/ under the context path, and
	 * the id becomes the MD5 hex of videoPath. Values set by the caller are left alone.
	 */
	private void init() {
		if (StringUtil.isEmpty(playerPath)) {
			playerPath = Config.getContextPath() + "tools/player.swf";
		}
		if (StringUtil.isEmpty(pluginPath)) {
			pluginPath = Config.getContextPath() + "tools/plugin4zcms.swf";
		}
		if (StringUtil.isEmpty(id)) {
			id = StringUtil.md5Hex(videoPath);
		}
	}

	/**
	 * 按播放器路径的目录层级给视频路径补上相对前缀
	 */
	private void dealVideoPath() {
		if (videoPath.indexOf("/preview/") > -1 || videoPath.contains(":/")) {
			return;
		}
		String playerDir = playerPath;
		while (playerDir.startsWith("../")) {
			playerDir = playerDir.substring(3);
		}
		// Counts the slashes left in the player path, and the video path gets one "../" per slash.
		// Example: player "../tools/player.swf" becomes "tools/player.swf", with one slash, so
		// video "../../upload/a.flv" is stripped to "upload/a.flv" and becomes "../upload/a.flv".
		int level = 0;
		for (int i = 0; i < playerDir.length(); i++) {
			if (playerDir.charAt(i) == '/') {
				level++;
			}
		}
		String prefix = "";
		for (int i = 0; i < level; i++) {
			prefix += "../";
		}

		// Leading "../" is stripped before the prefix is added, so running this again on an
		// already adjusted path gives the same result.
		while (videoPath.startsWith("../")) {
			videoPath = videoPath.substring(3);
		}
		videoPath = prefix + videoPath;
	}

	/**
	 * 判断是否外部视频地址
	 */
	public static boolean isFromWeb(String path) {
		// Decoding first lets HTML-encoded embed or iframe markup match, and lowercasing makes the
		// tag and extension checks case-insensitive.
		path = StringUtil.htmlDecode(path);
		path = path.toLowerCase();
		if (path.startsWith("<embed") || path.startsWith("<iframe")) {
			return true;
		}
		if (path.contains(":/")) {
			// 查看扩展名是否是flv或者swf
			if (path.indexOf("?") > 0) {
				path = path.substring(0, path.indexOf("?"));
			}
			if (path.endsWith(".flv") || path.endsWith(".swf")) {
				return true;
			}
		}
		return false;
	}

	public String generateHtml() {
		init();
		// The branch order matters: a recognised local extension wins over the ":/" test, so an
		// external .mp4 address still goes through the Flash player.
		String suffix = FileUtil.getExtension(videoPath);
		if ("flv".equalsIgnoreCase(suffix) || "mp4".equalsIgnoreCase(suffix)) {
			return getFlvMp4Html(suffix);
		} else if ("rmvb".equalsIgnoreCase(suffix) || "rm".equalsIgnoreCase(suffix)) {
			return getRmvbHtml(suffix);
		}
		//如果为外部地址
		else if (videoPath.contains(":/")) {
			return getOthersHtml(suffix);
		}
		//如果为自定义播放地址，直接输出代码即可
		else {
			// Custom player code is stored HTML-encoded, and decoding turns it back into raw
			// markup.
			return StringUtil.htmlDecode(videoPath);
		}
	}

	private String getFlvMp4Html(String suffix) {
		dealVideoPath();
		StringBuilder html = new StringBuilder();
		// The logo URL gets "?" plus the current milliseconds, so each generated snippet carries a
		// different image query string.
		html.append("<embed type=\"").append(getEmbedType(suffix)).append("\"").append(" width=\"")
				.append(this.width).append("\"").append(" height=\"").append(this.height).append("\"")
				.append(" wmode=\"transparent\"").append(" flashvars=\"")
				.append("file=").append(this.videoPath).append("&image=").append(logoFile).append("?")
				.append(System.currentTimeMillis()).append("&title=").append(this.title).append("&plugins=")
				.append(this.pluginPath).append("&").append(this.plugin4zcms).append("&stretching=fill\"").append(" src=\"")
				.append(this.playerPath).append("\"").append(" quality=\"high\"")
				.append(" allowfullscreen=\"true\">").append("</embed>\n");
		return html.toString();
	}

	private String getRmvbHtml(String suffix) {
		dealVideoPath();
		StringBuilder html = new StringBuilder();
		html.append("<embed type=\"").append(getEmbedType(suffix)).append("\"").append(" width=\"")
				.append(this.width).append("\"").append(" height=\"").append(this.height).append("\"")
				.append(" src=\"").append(this.videoPath).append("\"").append(" align=\"absmiddle\"")
				.append(" autostart=\"0\"").append(" loop=\"0\"").append(" showcontrols=\"1\"")
				.append(" showdisplay=\"0\"").append(" showstatusbar=\"1\">").append("</embed>\n");
		return html.toString();
	}

	/**
	 * dealVideoPath is not called here, because only addresses containing ":/" reach this builder
	 * and that method leaves them unchanged.
	 */
	private String getOthersHtml(String suffix) {
		StringBuilder html = new StringBuilder();
		html.append("<embed type=\"").append(getEmbedType(suffix)).append("\"").append(" width=\"")
				.append(this.width).append("\"").append(" height=\"").append(this.height).append("\"")
				.append(" src=\"").append(this.videoPath).append("\"").append(" autostart=\"0\"")
				.append(" volume=\"0\"").append(" showstatusbar=\"1\">").append("</embed>\n");
		return html.toString();
	}

	/**
	 * Maps an extension to the embed MIME type, ignoring case. Any extension not listed, including
	 * flv, mp4 and null, falls back to the Flash type.
	 */
	public static String getEmbedType(String suffix) {
		if ("wma".equalsIgnoreCase(suffix) //
				|| "wmv".equalsIgnoreCase(suffix)) {
			return "application/x-mplayer2";
		} else if ("wav".equalsIgnoreCase(suffix)) {
			return "audio/x-wav";
		} else if ("asf".equalsIgnoreCase(suffix)) {
			return "video/x-ms-asf";
		} else if ("rm".equalsIgnoreCase(suffix) //
				|| "ra".equalsIgnoreCase(suffix) //
				|| "ram".equalsIgnoreCase(suffix)) {
			return "audio/x-pn-realaudio";
		} else if ("avi".equalsIgnoreCase(suffix)) {
			return "video/x-msvideo";
		} else if ("mov".equalsIgnoreCase(suffix)) {
			return "video/quicktime";
		} else if ("mpg".equalsIgnoreCase(suffix) //
				|| "mpeg".equalsIgnoreCase(suffix)) {
			return "video/mpeg";
		} else if ("mp3".equalsIgnoreCase(suffix)) {
			return "audio/mpeg";
		} else if ("mid".equalsIgnoreCase(suffix)) {
			return "audio/mid";
		} else if ("rmvb".equalsIgnoreCase(suffix)) {
			return "audio/x-pn-realaudio-plugin";
		} else {
			return "application/x-shockwave-flash";
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getLogoFile() {
		return logoFile;
	}

	public void setLogoFile(String logoFile) {
		this.logoFile = logoFile;
	}

	public String getPlayerPath() {
		return playerPath;
	}

	public void setPlayerPath(String playerPath) {
		this.playerPath = playerPath;
	}

	public String getPluginPath() {
		return pluginPath;
	}

	public void setPluginPath(String pluginPath) {
		this.pluginPath = pluginPath;
	}

	public String getPlugin4zcms() {
		return plugin4zcms;
	}

	public void setPlugin4zcms(String plugin4zcms) {
		this.plugin4zcms = plugin4zcms;
	}
}
