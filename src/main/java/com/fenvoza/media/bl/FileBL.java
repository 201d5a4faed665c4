/*
 * Resolves where attachment files live and builds the value map for file content pages.
 * getFileAbsolutePath gives the path on disk under the site root, getFileDownloadPath gives a
 * preview URL under the web context, and dealCopyFile uses the source content's fields for copied
 * content.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCAttachment;
import com.fenvoza.schema.ZCContent;

public class FileBL {
	public static String getFileAbsolutePath(ZCAttachment attach, long siteID) {
		// Joins the parts with no separators, so the site root and attachment path must each end
		// with a slash.
		return SiteUtil.getSiteRoot(siteID) + attach.getPath() + attach.getFileName();
	}

	public static String getFileDownloadPath(ZCAttachment attach, long siteID) {
		StringBuilder sb = new StringBuilder();
		// With context path /app/, site path news, path upload/ and name a.pdf, this gives
		// /app/preview/news/upload/a.pdf.
		sb.append(Config.getContextPath());
		sb.append("preview/");
		sb.append(SiteUtil.getPath(siteID));
		sb.append("/");
		sb.append(attach.getPath()).append(attach.getFileName());
		return sb.toString();
	}

	/**
	 * 文件内容页辅助方法
	 * 
	 * @param attach
	 *            需要处理的模型
	 * @param addDetail
	 *            是否添加模型的其余信息(当前未使用)
	 * @return 处理过的Mapx
	 */
	public static Mapx<String, Object> dealCopyFile(ZCContent attach, boolean addDetail) {
		Mapx<String, Object> values = new Mapx<String, Object>();
		ZCContent newAttach = new ZCContent();
		// Same copy resolution as the audio helper: types above 1 read the CopyID source row and
		// merge in its parsed config properties.
		if (ObjectUtil.empty(attach.getCopyType())
				|| 1 >= attach.getCopyType()) {
			values = attach.toMapx();
		} else {
			newAttach.setID(attach.getCopyID());
			newAttach.fill();
			values.putAll(newAttach.toMapx());
			values.putAll(PropertyUtil.parse(newAttach.getConfigProps()));
		}
		// 复制类型为3时保留源内容的ID
		if (ObjectUtil.empty(attach.getCopyType()) || attach.getCopyType() != 3) {
			values.put("ID", attach.getID());
		}
		// The copy markers always reflect the passed content, not the source row.
		values.put("CopyType", attach.getCopyType());
		values.put("CopyID", attach.getCopyID());
		return values;
	}

	public static Mapx<String, Object> dealCopyFile(Mapx<String, Object> attachMap, boolean addDetail) {
		ZCContent attach = new ZCContent();
		attach.setValue(attachMap);
		return dealCopyFile(attach, addDetail);
	}

}
