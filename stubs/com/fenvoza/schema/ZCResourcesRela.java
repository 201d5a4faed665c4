/* Stand-in for the CMS host (not the product): the host table ZCResourcesRela, the relation of a resource to a content. */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCResourcesRela")
public class ZCResourcesRela extends DAO<ZCResourcesRela> {
	@Column(type = 7, pk = true)
	protected Long ResourceID;
	@Column(type = 7, pk = true)
	protected Long ContentID;
	@Column(type = 1, length = 50, pk = true)
	protected String ContentTypeID;

	public void setResourceID(long v) {
		ResourceID = v;
	}

	public void setContentID(long v) {
		ContentID = v;
	}

	public void setContentTypeID(String v) {
		ContentTypeID = v;
	}
}
