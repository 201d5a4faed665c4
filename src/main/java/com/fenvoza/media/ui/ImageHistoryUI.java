/*
 * Lists, deletes and restores history snapshots of an image, which are stored as BZCImage rows.
 * The grid shows paged history for an existing image, and deletion removes selected backup numbers
 * marked History. Restoring saves one snapshot as a new Image inside a transaction.
 */
package com.fenvoza.media.ui;

import com.fenvoza.contentcore.bl.HistoryBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.media.bl.ImageBL;
import com.fenvoza.media.util.Image;
import com.fenvoza.schema.ZCImage;

@Alias("ImageHistory")
public class ImageHistoryUI extends UIFacade {

	@Priv
	public void historyDataBind(DataGridAction dga) {
		long imageID = $L("ID");
		ZCImage image = new ZCImage();
		image.setID(imageID);
		DataTable dt = new DataTable();

		// An unknown image binds an empty table with total 0.
		if (image.fill()) {
			dt = HistoryBL.getHistoryData(image.table(), image.getID(), dga.getPageSize(), dga.getPageIndex());
			dga.setTotal(HistoryBL.getHistoryTotal(image.table(), image.getID()));
			if (dt.getRowCount() > 0) {
				ImageBL.decodeImagePath(dt);
				// The preview prefix is taken from the first row's SiteID.
				dt.insertColumn("Prefix", SiteBL.getPreviewPrefix(dt.getLong(0, "SiteID")));
			}
		} else
			dga.setTotal(0);
		dga.bindData(dt);
	}

	@Priv
	public void del() {
		String ids = $V("BackupNo");

		Q q = new Q("delete from BZCImage where BackupMemo=?", "History");
		// BackupNo may hold several values for the in clause; only rows whose BackupMemo is
		// History are removed.
		q.and().in("BackupNo", ids);
		q.executeNoQuery();
		success(Lang.get("Common.DeleteSuccess"));
	}

	@Priv
	public void saveAsNewVersion() {
		Transaction tran = new Transaction();
		String backupNo = $V("BackupNo");
		long imageID = $L("ImageID");
		DataTable dt = new Q("select * from BZCImage where ID=? and BackupNo=?", imageID, backupNo).executeDataTable();

		if ((dt != null) && (dt.getRowCount() > 0)) {
			Image image = new Image();
			Mapx<String, Object> map = dt.get(0).toMapx();
			// The snapshot is saved with IsRestore set to Y, and success is reported only when the
			// transaction commits.
			map.put("IsRestore", "Y");
			image.setProperties(map);
			image.setTransaction(tran);
			image.save();

			if (tran.commit())
				success(Lang.get("Common.ExecuteSuccess"));
			else
				fail(Lang.get("Common.ExecuteFailed"));
		} else {
			fail(Lang.get("Contentcore.ResourceNotExist"));
		}
	}
}
