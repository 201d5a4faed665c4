/*
 * Post-processes an uploaded video: convert transcodes it to the catalog's format and resolution,
 * then watermarkAndCapture stamps the catalog's watermark onto the file in place, then capture
 * saves a frame as a jpg logo beside it. Each step works on whatever file name the previous step
 * left in the ZCVideo, and every path is the site root plus Path plus FileName. dealCopyVideo
 * separately builds the field map for a copied video content.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.media.FfmpegCommandBuilder.VideoResolution;
import com.fenvoza.framework.media.VideoUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.property.VideoWaterImagePath;
import com.fenvoza.media.property.VideoWaterImagePosition;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCVideo;

import java.io.File;

public class VideoBL {
	/**
	 * 截取视频的一帧作为内容的Logo, 图片为视频旁同名的jpg
	 */
	public static void capture(ZCContent content, ZCVideo video) {
		String siteRoot = SiteUtil.getSiteRoot(content.getSiteID());
		String fileName = video.getFileName();
		if (StringUtil.isEmpty(fileName) || !new File(siteRoot + video.getPath() + fileName).exists()) {
			return;
		}
		// Replaces everything after the last dot, so "v/clip.mp4" gives "v/clip.jpg".
		String logo = video.getPath() + fileName.substring(0, fileName.lastIndexOf(".") + 1) + "jpg";
		if (VideoUtil.captureImage(siteRoot + video.getPath() + fileName, siteRoot + logo)) {
			// The logo is recorded on both the content and the video row only when the frame was
			// actually written.
			content.setLogoFile(logo);
			video.setLogoFile(logo);
		}
	}

	/**
	 * 栏目设置了水印图片(站点内路径)及位置(1至4, 四角)时先给视频加水印, 再截图
	 */
	public static void watermarkAndCapture(ZCContent content, ZCVideo video) {
		String props = CatalogUtil.getDAO(content.getCatalogID()).getConfigProps();
		// Null unless the catalog sets a position from 1 to 4; a null position skips the
		// watermark.
		String position = VideoWaterImagePosition.getValue(props);
		String image = PropertyUtil.getValue(props, VideoWaterImagePath.ID);
		String siteRoot = SiteUtil.getSiteRoot(content.getSiteID());
		String src = siteRoot + video.getPath() + video.getFileName();
		if (position != null && StringUtil.isNotEmpty(image) && new File(src).exists()) {
			// Source and target are the same path, so the uploaded file is overwritten by the
			// marked one.
			VideoUtil.watermark(src, src, siteRoot + image, Integer.parseInt(position));
		}
		capture(content, video);
	}

	/**
	 * 按栏目的格式及清晰度转码, 成功后指向转码后的文件, 然后加水印并截图
	 */
	public static void convert(ZCContent content, ZCVideo video, String format, String resolution) {
		// 栏目的清晰度代码: sd标清, hd高清, 其余按超清处理
		VideoResolution res = "sd".equals(resolution) ? VideoResolution.StandardDefinition
				: "hd".equals(resolution) ? VideoResolution.HighDefinition : VideoResolution.SuperDefinition;
		String dir = SiteUtil.getSiteRoot(content.getSiteID()) + video.getPath();
		String fileName = video.getFileName();
		// Same base name with the target format as extension: "a.avi" and "mp4" give "a.mp4".
		String newFileName = fileName.substring(0, fileName.lastIndexOf(".") + 1) + format;
		boolean success = VideoUtil.convert(dir + fileName, dir + newFileName, res);
		if (success) {
			video.setSuffix(format);
			video.setFileName(newFileName);
		}
		video.setConvertSuccess(success ? "Y" : "N");
		// Runs on failure too, in which case it works on the untouched original file.
		watermarkAndCapture(content, video);
	}

	/**
	 * 复制规则同AudioBL.dealCopyAudio: 复制类型大于1时取源内容及源视频的信息, 复制类型为3时保留源内容的ID
	 */
	public static Mapx<String, Object> dealCopyVideo(Mapx<String, Object> videoMap) {
		ZCContent video = new ZCContent();
		video.setValue(videoMap);
		Mapx<String, Object> values = new Mapx<String, Object>();
		if (ObjectUtil.empty(video.getCopyType()) || 1 >= video.getCopyType()) {
			values = video.toMapx();
		} else {
			ZCContent source = new ZCContent();
			source.setID(video.getCopyID());
			source.fill();
			ZCVideo sourceVideo = new ZCVideo();
			sourceVideo.setID(video.getCopyID());
			sourceVideo.fill();
			values.putAll(sourceVideo.toMapx());
			// Later putAll calls win, so content fields override same-named video fields and the
			// source's config properties override both.
			values.putAll(source.toMapx());
			values.putAll(PropertyUtil.parse(source.getConfigProps()));
		}
		// CopyType 2 takes the source values but keeps the new content's ID; CopyType 3 keeps the
		// source's ID as well.
		if (ObjectUtil.empty(video.getCopyType()) || video.getCopyType() != 3) {
			values.put("ID", video.getID());
		}
		values.put("CopyType", video.getCopyType());
		values.put("CopyID", video.getCopyID());
		return values;
	}
}
