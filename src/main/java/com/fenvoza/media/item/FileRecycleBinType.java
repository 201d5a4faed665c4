/*
 * Restores or permanently deletes attachment content from the recycle bin. Each action first
 * narrows the requested IDs to BZCContent backups marked Delete with content type File, and passes
 * only those to the base class. It then handles the matching ZCAttachment body rows in the same
 * transaction.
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
import com.fenvoza.schema.ZCAttachment;

/**
 * 资源库附件回收站
 */
public class FileRecycleBinType extends AbstractContentRecycleBinType {

    public static final String ID = "File";

    public String getExtendItemID() {
        return ID;
    }

    /**
     * 获取此扩展项的描述
     */
    public String getExtendItemName() {
        return "@{Media.AttachmentRecycleBin}";
    }

    /**
     * 恢复后执行：1、从备份库中删除相应数据 2、插入到主库中
     */
    public void executeRecoveryAction(String[] ids, Transaction trans) {
        // Recovery skips any ID that already exists again in ZCContent as a file. For example, ids
        // {5,6} with 6 already live give backIDs {5}.
        DataTable dt = new Q().select("ID").from("BZCContent").where().eq("BackupMemo", "Delete").and().in("id", ids).and()
                .eq("ContentTypeID", "File").and().not().exists().braceLeft().select("1").from("ZCContent").where().eq2("ID", "BZCContent.ID").and()
                .in("ID", ids).and().eq("ContentTypeID", "File").braceRight().fetch();
        String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
        super.executeRecoveryAction(backIDs, trans);

        // If no backup qualified, there are no attachment rows to restore.
        if (dt.getRowCount() > 0) {
            // 附件表
            DAOSet<BackupDAO<ZCAttachment>> bodySet = new BackupDAO<ZCAttachment>(ZCAttachment.class).query(new Q().where().eq("BackupMemo", "Delete")
                    .and().in("id", backIDs).and().not().exists().braceLeft().select("1").from("ZCAttachment").where().eq2("ID", "BZCAttachment.ID").and()
                    .in("ID", backIDs).braceRight());
            // The backups are converted to live ZCAttachment objects. These are inserted and the
            // backups deleted, both on the caller's transaction together with the base-class work.
            DAOSet<ZCAttachment> zbset = DAOUtil.getDAOSetFromBackupDAOSet(bodySet);
            trans.add(zbset, Transaction.INSERT);
            trans.add(bodySet, Transaction.DELETE);
        }

    }

    /**
     * 彻底删除以后执行：主体数据库: 附件表要彻底删除 备份的主体数据： 附表要彻底删除
     */
    public void executeDeleteAction(String[] ids, Transaction trans) {
        // Unlike recovery, deletion takes every Delete-marked file backup among the ids, whether
        // or not a live row exists.
        DataTable dt = new Q().select("ID").from("BZCContent").where().eq("BackupMemo", "Delete").and().in("id", ids).and().eq("ContentTypeID", "File")
                .fetch();
        String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
        super.executeDeleteAction(backIDs, trans);
        if (dt.getRowCount() > 0) {
            // Attachment backups are selected by ID alone, with no BackupMemo condition.
            DAOSet<BackupDAO<ZCAttachment>> bodySet = new BackupDAO<ZCAttachment>(ZCAttachment.class).query(new Q().where().in("id", backIDs));
            trans.delete(bodySet);
        }
    }
}
