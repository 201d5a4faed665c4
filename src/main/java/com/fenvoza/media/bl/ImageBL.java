/*
 * Works out where a gallery image and its thumbnail live: the absolute file under the site root,
 * the thumbnail named by inserting _120x120 before the extension, and site-relative paths written
 * into a query's rows.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.schema.ZCImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBL {
	/**
	 * 缩略图与原图同目录, 如"a/b.jpg"的缩略图为"a/b_120x120.jpg"
	 */
	private static String getThumbnailPath(String path) {
		int i = path.lastIndexOf(".");
		// With no dot the suffix is simply appended, so "a/b" gives "a/b_120x120".
		return i < 0 ? path + "_120x120" : path.substring(0, i) + "_120x120" + path.substring(i);
	}

	public static String getImageAbsolutePath(ZCImage image) {
		// Path is joined to FileName with no separator, so a stored Path needs its own trailing
		// separator.
		return SiteUtil.getSiteRoot(image.getSiteID()) + image.getPath() + image.getFileName();
	}

	/**
	 * 图片旁已存在的缩略图文件
	 */
	public static List<File> getThumbnails(ZCImage image) {
		List<File> list = new ArrayList<File>();
		// Only the one 120x120 name is checked, so the list holds zero or one file.
		File f = new File(getThumbnailPath(getImageAbsolutePath(image)));
		if (f.exists()) {
			list.add(f);
		}
		return list;
	}

	/**
	 * 图片或其缩略图相对站点根目录的路径
	 */
	public static String getImageSrc(DataRow dr, boolean thumbnail) {
		String path = dr.getString("Path") + dr.getString("FileName");
		return thumbnail ? getThumbnailPath(path) : path;
	}

	public static void decodeImagePath(DataTable dt) {
		for (DataRow dr : dt) {
			dr.set("ImagePath", getImageSrc(dr, false));
			dr.set("ThumbnailPath", getImageSrc(dr, true));
		}
	}

	/**
	 * 复制规则同FileBL.dealCopyFile: 复制类型大于1时取源图集的信息, 复制类型为3时保留源内容的ID
	 */
	public static Mapx<String, Object> dealCopyImage(Mapx<String, Object> imageMap, boolean loadDetail) {
		return FileBL.dealCopyFile(imageMap, false);
	}
}
