/*
 * Extends the generic content recycle bin for video contents by carrying the ZCVideo extension
 * rows along with the content rows. Both actions first narrow the given IDs to deleted video
 * backups in BZCContent, hand that narrowed list to the superclass, then queue matching ZCVideo
 * backup work on the same transaction.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.AbstractContentRecycleBinType;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.BackupDAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.orm.DAOUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCVideo;

public class VideoRecycleBinType extends AbstractContentRecycleBinType {

	public static final String ID = "Video";

	public String getExtendItemID() {
		return ID;
	}

	/**
	 * 获取此扩展项的描述
	 */
	public String getExtendItemName() {
		return "@{Media.VideoRecycleBin}";
	}

	/**
	 * 恢复后执行：1、从备份库中删除相应数据 2、插入到主库中
	 */
	public void executeRecoveryAction(String[] ids, Transaction trans) {
		// Excludes IDs already present in ZCContent, so recovering twice does not insert a content
		// row again.
		DataTable dt = new Q().select("ID").from("BZCContent").where().eq("BackupMemo", "Delete").and().in("id", ids).and().eq("ContentTypeID", "Video")
				.and().not().exists().braceLeft().select("1").from("ZCContent").where().eq2("ID", "BZCContent.ID").and().in("ID", ids).and()
				.eq("ContentTypeID", "Video").braceRight().fetch();
		String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
		super.executeRecoveryAction(backIDs, trans);

		// With no matching backups the superclass still receives an empty array, but the ZCVideo
		// query is skipped.
		if (dt.getRowCount() > 0) {
			// Uses the narrowed IDs, so extension rows are restored only for contents that are
			// being restored.
			DAOSet<BackupDAO<ZCVideo>> bodySet = new BackupDAO<ZCVideo>(ZCVideo.class).query(new Q().where().eq("BackupMemo", "Delete").and().in("id", backIDs)
					.and().not().exists().braceLeft().select("1").from("ZCVideo c").where().eq2("c.ID", "BZCVideo.ID").and().in("c.ID", backIDs)
					.braceRight());
			DAOSet<ZCVideo> zbset = DAOUtil.getDAOSetFromBackupDAOSet(bodySet);
			trans.add(zbset, Transaction.INSERT);
			trans.add(bodySet, Transaction.DELETE);
		}
	}

	/**
	 * 彻底删除以后执行：主体数据库: 附件表要彻底删除 备份的主体数据： 附表要彻底删除
	 */
	public void executeDeleteAction(String[] ids, Transaction trans) {
		DataTable dt = new Q().select("ID").from("BZCContent").where().eq("BackupMemo", "Delete").and().in("id", ids).and()
				.eq("ContentTypeID", "Video").fetch();
		String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
		super.executeDeleteAction(backIDs, trans);
		if (dt.getRowCount() > 0) {
			// Every backup of those IDs goes, whatever its BackupMemo.
			DAOSet<BackupDAO<ZCVideo>> bodySet = new BackupDAO<ZCVideo>(ZCVideo.class).query(new Q().where().in("id", backIDs));
			trans.delete(bodySet);
		}
	}

}
