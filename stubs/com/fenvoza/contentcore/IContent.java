/* Stand-in for the CMS host (not the product): a content item (ZCContent row, extension row, props). */
package com.fenvoza.contentcore;

import java.util.Date;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;

public interface IContent {
	String getContentTypeID();

	ZCContent getContentDAO();

	DAO<?> getExtendDAO();

	long getID();

	long getSiteID();

	long getCatalogID();

	String getTitle();

	String getAuthor();

	String getAddUser();

	String getLogoFile();

	long getStatus();

	Date getPublishDate();

	Object getField(String name);

	void setField(String name, String value);

	void setProp(String name, Object value);

	String getAbsoluteLink(String platformID);

	void setTransaction(Transaction trans);

	void loadWithID(long id);

	long insert();

	void save();

	IContent copy(ZCCatalog catalog, int copyType);

	void move(ZCCatalog catalog);

	void delete();

	void publish();

	DAOSet<ZCResources> getResources();

	boolean backupResource(String backupNo);

	boolean restoreResource(String backupNo);
}
