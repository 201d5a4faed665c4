package com.fenvoza.media.tag;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.tag.AbstractContentListTag;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.media.bl.AudioBL;

public class CmsAudioTag extends AbstractContentListTag {

	@Override
	public boolean isEditEnable() {
		return true;
	}

	@Override
	public String getPrefix() {
		return "cms";
	}

	@Override
	public String getTagName() {
		return "audio";
	}

	@Override
	public String getDescription() {
		return "@{Media.Tag.AudioDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Tag.Audio}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}
	
	@Override
	public String getEditURL() {
		return "media/cmsAudioTag.zhtml";
	}

	@Override
	public Q loadContentQueryBuilder() {
		return new Q(
				"select a.*,b.Path,b.FileName,b.OldFileName,b.Suffix,b.IsExternalURL,b.ExternalSource,b.AlbumName,b.FileSize,b.Duration from ZCContent a,ZCAudio b where a.SiteID=? and a.ID=b.ID",
				siteID);
	}

	@Override
	public String getItemName() {
		return "Audio";
	}

	@Override
	public String getContentType() {
		return "Audio";
	}

	@Override
	public void invokeTagSqlExtend(AbstractExecuteContext context, Q qb) {
		ExtendManager.invoke("com.fenvoza.media.extend.AudioTagSqlExtend", context, this, qb);
	}

	@Override
	public void dealExtend() {
		ContentExtendBL.dealContentExtendDataForAllCatalogs(data);
	}

	@Override
	public void dealContent() {
		if (!data.containsColumn("Name")) {
			data.insertColumn("Name", data.getColumnValues("Title"));
		}
		if (!data.containsColumn("AudioPath")) {
			data.insertColumn("AudioPath");
		}
	}

	@Override
	public void dealLink(DataRow dr) {
		if (!loadContent) {
			return;
		}
		dr.fill(AudioBL.dealCopyAudio(dr.toMapx(), true));
		dr.set("Path", ResourceBL.getAbsoluteURL(dr.getString("Path"), context));
		dr.set("AudioPath", dr.getString("Path") + dr.getString("FileName"));
	}

}
