package com.fenvoza.media.tag;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.tag.AbstractContentListTag;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.media.bl.FileBL;

public class CmsFileTag extends AbstractContentListTag {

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
		return "file";
	}

	@Override
	public String getDescription() {
		return "@{Media.Tag.FileDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Tag.File}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}

	@Override
	public String getEditURL() {
		return "media/cmsFileTag.zhtml";
	}

	@Override
	public Q loadContentQueryBuilder() {
		return new Q(
				"select a.*,b.Path,b.FileName,b.OldFileName,b.Suffix,b.IsExternalURL,b.ExternalSource,b.FileSize from ZCContent a,ZCAttachment b where a.SiteID=? and a.ID=b.ID",
				siteID);
	}

	@Override
	public String getItemName() {
		return "File";
	}

	@Override
	public String getContentType() {
		return "File";
	}

	@Override
	public void invokeTagSqlExtend(AbstractExecuteContext context, Q qb) {
		ExtendManager.invoke("com.fenvoza.media.extend.FileTagSqlExtend", context, this, qb);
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
	}

	@Override
	public void dealLink(DataRow dr) {
		if (!loadContent) {
			return;
		}
		dr.fill(FileBL.dealCopyFile(dr.toMapx(), true));
		dr.set("Path", ResourceBL.getAbsoluteURL(dr.getString("Path"), context));
		dr.set("FilePath", dr.getString("Path") + dr.getString("FileName"));
	}

}
