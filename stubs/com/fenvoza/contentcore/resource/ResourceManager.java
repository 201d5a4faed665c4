/* Stand-in for the CMS host (not the product): registers a new resource row (ID, stored name, path) in a transaction. */
package com.fenvoza.contentcore.resource;

import java.util.Date;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCResources;

public class ResourceManager {
	private String user;
	private Transaction trans;

	public ResourceManager(String user, Transaction trans) {
		this.user = user;
		this.trans = trans;
	}

	public ZCResources add(String oldName, long size, long catalogID, long siteID) {
		ZCResources r = new ZCResources();
		r.setID(ResourceBL.getResourcesMaxID());
		int dot = oldName.lastIndexOf('.');
		r.setName(r.getID() + (dot < 0 ? "" : oldName.substring(dot)));
		r.setPath(ResourceBL.getResourceRelativeDirectory(siteID, "resources", new Date()) + r.getName());
		r.setOldName(oldName);
		r.setFileSize(String.valueOf(size));
		r.setSiteID(siteID);
		r.setCatalogID(catalogID);
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		if (catalog != null) {
			r.setCatalogInnerCode(catalog.getInnerCode());
		}
		r.setAddUser(user);
		r.setAddTime(new Date());
		trans.insert(r);
		return r;
	}
}
