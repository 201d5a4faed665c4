/* Stand-in for the CMS host (not the product): relations of resources to contents (ZCResourcesRela rows). */
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCResourcesRela;

public class ResourceRelaBL {
	public static void addRelationship(long contentID, String contentTypeID, ZCResources res, Transaction trans) {
		addRelationship(contentID, contentTypeID, res.getID(), trans);
	}

	public static void addRelationship(long contentID, String contentTypeID, long resourceID, Transaction trans) {
		ZCResourcesRela rela = new ZCResourcesRela();
		rela.setResourceID(resourceID);
		rela.setContentID(contentID);
		rela.setContentTypeID(contentTypeID);
		trans.insert(rela);
	}

	public static void delAllRelationship(long contentID, String contentTypeID, Transaction trans) {
		trans.add(new Q("delete from ZCResourcesRela where ContentID=? and ContentTypeID=?", contentID, contentTypeID),
				Transaction.SQL);
	}
}
