/* Stand-in for the CMS host (not the product): a data API method giving one content by ID or a page of a site's contents of one type. */
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public abstract class AbstractContentDataAPIMethod {
	// the API's documentation of its outputs and params: nothing in the stand-in reads it
	public void addOutput(String group, String name, int dataType, boolean allowNull, String description) {
	}

	public void addParam(String name, String description, int dataType, boolean allowNull) {
	}

	/** With "ID": getAlone(ID). Else page PageIndex (from 0) of PageSize (20) contents of SiteID, then the hooks. */
	public DataTable execute(Mapx<String, Object> params) {
		String id = params.getString("ID");
		if (id != null && !id.trim().isEmpty()) {
			return getAlone(Long.parseLong(id.trim()));
		}
		int size = params.getInt("PageSize") > 0 ? params.getInt("PageSize") : 20;
		DataTable dt = new Q("select * from ZCContent where SiteID=? and ContentTypeID=? order by ID", params.getLong("SiteID"), getContentType())
				.fetch(size, params.getInt("PageIndex"));
		dealExtendData(dt);
		dealData(dt, params.getString("PlatformID"));
		return dt;
	}

	public abstract DataTable getAlone(long id);

	public abstract void dealExtendData(DataTable dt);

	public abstract void dealData(DataTable dt, String platformID);

	public abstract String getContentType();

	public abstract String getExtendItemID();

	public abstract String getExtendItemName();
}
