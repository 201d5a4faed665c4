/*
 * Builds the value map that an audio content page renders from, resolving copied content to its
 * source. Copy types above 1 take their fields and parsed config properties from the source row,
 * and addDetail adds the site path and a cover thumbnail URL.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSite;

public class AudioBL {
	/**
	 * 音频内容页辅助方法
	 * 
	 * @param audio
	 *            需要处理的模型
	 * @param addDetail
	 *            是否添加模型的其余信息, 如SitePath CoverSrc
	 * @return 处理过的Mapx
	 */
	public static Mapx<String, Object> dealCopyAudio(ZCContent audio, boolean addDetail) {
		Mapx<String, Object> values = new Mapx<String, Object>();
		ZCContent newAudio = new ZCContent();
		// A null CopyType, or one of 1 or less, uses the content's own fields. Higher types load
		// the row named by CopyID and put its parsed ConfigProps over its column values.
		if (ObjectUtil.empty(audio.getCopyType()) || 1 >= audio.getCopyType()) {
			values = audio.toMapx();
		} else {
			newAudio.setID(audio.getCopyID());
			newAudio.fill();
			values.putAll(newAudio.toMapx());
			values.putAll(PropertyUtil.parse(newAudio.getConfigProps()));
		}
		if (addDetail) {
			long siteID = values.getLong("SiteID");
			ZCSite site = SiteUtil.getDAO(siteID);
			values.put("SitePath", site.getPath());
			// Content without a cover gets the platform's placeholder picture.
			if (ObjectUtil.empty(values.getString("CoverPath"))) {
				values.put("CoverSrc", "../platform/images/nopicture.png");
			} else {
				String coverpath = values.getString("CoverPath");
				// Inserts _120x120 before the extension, so upload/a.jpg becomes
				// upload/a_120x120.jpg.
				coverpath = coverpath.substring(0, coverpath.lastIndexOf(".")) + "_120x120." + FileUtil.getExtension(coverpath);
				// Built from the same site as SitePath, the source's for copy types above 1.
				values.put("CoverSrc",
						"../preview/" + site.getPath() + "/" + coverpath);
			}
		}
		// 复制类型为3时保留源内容的ID
		if (ObjectUtil.empty(audio.getCopyType()) || audio.getCopyType() != 3) {
			values.put("ID", audio.getID());
		}
		// CopyType and CopyID always come from the passed content, replacing any values taken from
		// the source row.
		values.put("CopyType", audio.getCopyType());
		values.put("CopyID", audio.getCopyID());
		return values;
	}

	/**
	 * Wraps a raw map in a ZCContent so map callers share the same resolution.
	 */
	public static Mapx<String, Object> dealCopyAudio(Mapx<String, Object> audioMap, boolean addDetail) {
		ZCContent audio = new ZCContent();
		audio.setValue(audioMap);
		return dealCopyAudio(audio, addDetail);
	}
}
