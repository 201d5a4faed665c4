/*
 * Restores or permanently deletes image groups from the recycle bin. Both actions narrow the IDs
 * to Delete-marked BZCContent backups with content type Image and pass them to the base class.
 * Deletion also removes the member images through the Image recycle bin type.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.AbstractContentRecycleBinType;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.IRecyclableItem;
import com.fenvoza.platform.service.RecycleBinService;

public class ImageGroupRecycleBinType extends AbstractContentRecycleBinType {

    public static final String ID = "ImageGroup";

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "@{Media.ImageGroupRecycleBin}";
    }

    public void executeRecoveryAction(String[] ids, Transaction trans) {
        // Only IDs that are not already live again in ZCContent as images are recovered. There is
        // no separate body table to restore here.
        DataTable dt = new Q().select("ID").from("BZCContent").where().eq("BackupMemo", "Delete").and().in("id", ids).and().eq("ContentTypeID", "Image")
                .and().not().exists().braceLeft().select("1").from("ZCContent").where().eq2("ID", "BZCContent.ID").and().in("ID", ids).and()
                .eq("ContentTypeID", "Image").braceRight().fetch();
        String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
        super.executeRecoveryAction(backIDs, trans);

    }

    public void executeDeleteAction(String[] ids, Transaction trans) {
        DataTable dt = new Q().select("ID").from("BZCContent").where().eq("BackupMemo", "Delete").and().in("id", ids).and().eq("ContentTypeID", "Image")
                .fetch();
        String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
        super.executeDeleteAction(backIDs, trans);
        // Delete items in group
        DataTable dt1 = new Q().select("ID").from("BZCImage").where().in("GroupID", backIDs).and().not().exists().braceLeft().select("1").from("ZCImage")
                .where().eq2("id", "BZCimage.id").braceRight().fetch();
        // When members exist, they are deleted through the item that RecycleBinService registers
        // under Image, on the same transaction.
        if (dt1.getRowCount() > 0) {
            String[] backIDImages = ObjectUtil.toStringArray(dt1.getColumnValues(0));
            ((IRecyclableItem) RecycleBinService.getInstance().get("Image")).executeDeleteAction(backIDImages, trans);
        }
    }
}
