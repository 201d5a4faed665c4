/*
 * Defines the cms:video template tag, which lists the current site's video content by joining each
 * content row with its ZCVideo record. The overrides give the query, the extra columns and a
 * per-row path. dealContent adds the VideoPath and Name columns, and dealLink fills VideoPath for
 * each row. It is either the external source or an absolute local URL built from Path and
 * FileName.
 */
package com.fenvoza.media.tag;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.tag.AbstractContentListTag;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.media.bl.VideoBL;
import com.fenvoza.platform.code.YesOrNo;

public class CmsVideoTag extends AbstractContentListTag {

	@Override
	public void dealContent() {
		// VideoPath starts empty here and is filled per row by dealLink.
		data.insertColumn("VideoPath");
		if (!data.containsColumn("Name")) {
			// When the result has no Name column, Name is added as a copy of the Title column.
			data.insertColumn("Name", data.getColumnValues("Title"));
		}
	}

	@Override
	public void dealExtend() {
		ContentExtendBL.dealContentExtendDataForAllCatalogs(data);
	}

	@Override
	public void dealLink(DataRow dr) {
		// Rows are left untouched unless content was loaded.
		if (!loadContent) {
			return;
		}
		// Row values pass through VideoBL.dealCopyVideo, and the returned map is filled back into
		// the row before the path fields are read.
		dr.fill(VideoBL.dealCopyVideo(dr.toMapx()));
		// An external video uses ExternalSource as is. Otherwise Path is made absolute and
		// FileName is appended, e.g. FileName a.mp4 gives the absolute Path followed by a.mp4.
		if (YesOrNo.isYes(dr.getString("IsExternalURL"))) {
			dr.set("VideoPath", dr.getString("ExternalSource"));
		} else {
			dr.set("Path", ResourceBL.getAbsoluteURL(dr.getString("Path"), context));
			dr.set("VideoPath", dr.getString("Path") + dr.getString("FileName"));
		}
	}

	@Override
	public String getContentType() {
		return "Video";
	}

	@Override
	public Q loadContentQueryBuilder() {
		// Inner join: only content of the given site that has a ZCVideo row with the same ID is
		// listed.
		return new Q(
				"select a.*,b.Path,b.FileName,b.OldFileName,b.Suffix,b.ConvertFlag,b.ConvertSuccess,b.IsOriginal,b.IsExternalURL,b.ExternalSource,b.FileSize,b.Width,b.Height,b.Duration,b.ProduceTime from ZCContent a,ZCVideo b where a.SiteID=? and a.ID=b.ID",
				siteID);
	}

	@Override
	public String getTagName() {
		return "video";
	}

	@Override
	public String getPrefix() {
		return "cms";
	}

	@Override
	public boolean isEditEnable() {
		return true;
	}

	@Override
	public String getDescription() {
		return "@{Media.Tag.VideoDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Tag.Video}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}

	@Override
	public void invokeTagSqlExtend(AbstractExecuteContext context, Q qb) {
		ExtendManager.invoke("com.fenvoza.media.extend.VideoTagSqlExtend", context, this, qb);
	}

	@Override
	public String getEditURL() {
		return "media/cmsVideoTag.zhtml";
	}

	@Override
	public String getItemName() {
		return "Video";
	}

}
