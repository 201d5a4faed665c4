/*
 * Restores and purges individual gallery images through their ZCImage backups; both actions only
 * queue work on the caller's transaction.
 */
package com.fenvoza.media.item;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.BackupDAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.orm.DAOUtil;
import com.fenvoza.platform.IRecyclableItem;
import com.fenvoza.schema.ZCImage;

/**
 * 图集中图片的回收站项, 图集彻底删除时由ImageGroupRecycleBinType调用
 */
public class ImageRecycleBinType implements IRecyclableItem {

	public static final String ID = "Image";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Media.ImageRecycleBin}";
	}

	/**
	 * 恢复：已删除(备注Delete)且不在ZCImage中的图片插回主表, 并删除其备份
	 */
	@Override
	public void executeRecoveryAction(String[] ids, Transaction trans) {
		// Only rows backed up on delete whose ID is absent from ZCImage are restored, so an image
		// already back in the main table is not inserted twice.
		DAOSet<BackupDAO<ZCImage>> set = new BackupDAO<ZCImage>(ZCImage.class).query(new Q().where().eq("BackupMemo", "Delete").and().in("ID", ids)
				.and().not().exists().braceLeft().select("1").from("ZCImage").where().eq2("ZCImage.ID", "BZCImage.ID").braceRight());
		trans.add(DAOUtil.getDAOSetFromBackupDAOSet(set), Transaction.INSERT);
		// Queued after the insert, so the restore and the removal of its backup commit together in
		// this transaction.
		trans.add(set, Transaction.DELETE);
	}

	/**
	 * 彻底删除：删除这些图片在BZCImage中的全部备份
	 */
	@Override
	public void executeDeleteAction(String[] ids, Transaction trans) {
		// Unlike recovery, this ignores BackupMemo and removes every backup of the IDs, History
		// copies included.
		trans.delete(new BackupDAO<ZCImage>(ZCImage.class).query(new Q().where().in("ID", ids)));
	}
}
