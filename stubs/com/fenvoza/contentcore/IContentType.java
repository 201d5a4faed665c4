/* Stand-in for the CMS host (not the product): a content type, registered under ContentTypeService. */
package com.fenvoza.contentcore;

import java.util.List;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.schema.ZCContent;

public interface IContentType {
	IContent loadContent(ZCContent dao, Object option);

	List<IContent> loadContents(int pageSize, int pageIndex, Q wherePart);

	int getCount(Q wherePart);

	String getExtendItemID();

	String getExtendItemName();

	IContent newContent();

	boolean hasExtendTable();

	DAO<?> createExtendDAOInstance();
}
