/* Stand-in for the CMS host (not the product): a recycle-bin item that recovers or purges deleted records. */
package com.fenvoza.platform;

import com.fenvoza.framework.data.Transaction;

public interface IRecyclableItem {
	void executeRecoveryAction(String[] ids, Transaction trans);

	void executeDeleteAction(String[] ids, Transaction trans);

	String getExtendItemID();

	String getExtendItemName();
}
