package com.fenvoza.media.tag;

import com.fenvoza.contentcore.tag.AbstractContentListTag;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.media.bl.ImageBL;

public class CmsImageGroupTag extends AbstractContentListTag {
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
		return "imagegroup";
	}

	@Override
	public String getDescription() {
		return "@{Media.Tag.ImageGroupDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.Tag.ImageGroup}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.media";
	}

	@Override
	public String getEditURL() {
		return "media/cmsImageGroupTag.zhtml";
	}

	@Override
	public Q loadContentQueryBuilder() {
		return null;
	}

	@Override
	public String getItemName() {
		return "ImageGroup";
	}

	@Override
	public String getContentType() {
		return "Image";
	}

	@Override
	public void invokeTagSqlExtend(AbstractExecuteContext context, Q qb) {
		String sql = qb.getSQL();
		sql = sql.substring(sql.indexOf(" from"));
		sql = "select (select count(1) from ZCImage where GroupID=a.ID) as Quantity,a.*" + sql;
		qb.setSQL(sql);
		ExtendManager.invoke("com.fenvoza.media.extend.ImageGroupTagSqlExtend", context, this, qb);
	}

	@Override
	public void dealExtend() {
		ContentExtendBL.dealContentExtendDataForAllCatalogs(data);
	}

	@Override
	public void dealContent() {

	}

	@Override
	public void dealLink(DataRow dr) {
		if (!loadContent) {
			return;
		}
		dr.fill(ImageBL.dealCopyImage(dr.toMapx(), true));
	}
}
