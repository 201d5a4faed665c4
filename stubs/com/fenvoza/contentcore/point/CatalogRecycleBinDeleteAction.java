/* Stand-in for the CMS host (not the product): the point invoked with (catalog IDs, transaction) when catalogs are purged from the recycle bin. */
package com.fenvoza.contentcore.point;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class CatalogRecycleBinDeleteAction implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.contentcore.CatalogRecycleBinDelete";

	public Object execute(Object[] args) throws ExtendException {
		execute((String[]) args[0], (Transaction) args[1]);
		return null;
	}

	public abstract void execute(String[] ids, Transaction trans) throws ExtendException;
}
