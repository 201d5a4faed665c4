/* Stand-in for the CMS host (not the product): recycle-bin item of a content type; recovers or purges the ZCContent backups, subclasses their body rows. */
package com.fenvoza.contentcore;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.BackupDAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.orm.DAOUtil;
import com.fenvoza.platform.IRecyclableItem;
import com.fenvoza.schema.ZCContent;

public abstract class AbstractContentRecycleBinType implements IRecyclableItem {

	/** Puts back the deleted ZCContent rows of these IDs that are not live, and drops those backups. */
	public void executeRecoveryAction(String[] ids, Transaction trans) {
		DAOSet<BackupDAO<ZCContent>> set = new BackupDAO<ZCContent>(ZCContent.class).query(new Q().where().eq("BackupMemo", "Delete").and()
				.in("ID", ids).and().not().exists().braceLeft().select("1").from("ZCContent").where().eq2("ZCContent.ID", "BZCContent.ID").braceRight());
		trans.add(DAOUtil.getDAOSetFromBackupDAOSet(set), Transaction.INSERT);
		trans.add(set, Transaction.DELETE);
	}

	/** Drops the deleted ZCContent backups of these IDs. */
	public void executeDeleteAction(String[] ids, Transaction trans) {
		trans.delete(new BackupDAO<ZCContent>(ZCContent.class).query(new Q().where().eq("BackupMemo", "Delete").and().in("ID", ids)));
	}
}
