/*
 * When catalogs are deleted from the recycle bin, this finds the backed-up audio, video, file and
 * image contents in them and hands their IDs to the matching recyclable item's delete action, all
 * inside the caller's transaction. The same query runs four times with a different content type
 * each time, and a pass that returns no rows makes no call.
 */
package com.fenvoza.media.action;

import com.fenvoza.contentcore.point.CatalogRecycleBinDeleteAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.IRecyclableItem;
import com.fenvoza.platform.service.RecycleBinService;

public class MediaCatalogRecycleBinDeleteAction extends CatalogRecycleBinDeleteAction {

	@Override
	public void execute(String[] ids, Transaction trans) throws ExtendException {
		// Selects BZCContent rows in the given catalogs that have no ZCContent row with the same
		// ID, that is, content that now exists only as a backup.
		DataTable dtAudio = new Q().select("ID").from("BZCContent").where()
				.in("catalogid", ids).and().not().exists().braceLeft().select("1")
				.from("ZCContent").where().eq2("id", "BZCContent.ID")
				.braceRight().and().eq("ContentTypeID", "Audio").fetch();
		if (dtAudio.getRowCount() > 0) {
			// Column 0 holds the selected IDs, converted to strings because executeDeleteAction
			// takes a String array.
			String[] backIDAudio = ObjectUtil.toStringArray(dtAudio.getColumnValues(0));
			((IRecyclableItem) RecycleBinService.getInstance().get("Audio")).executeDeleteAction(backIDAudio, trans);
		}
		DataTable dtVideo = new Q().select("ID").from("BZCContent").where()
				.in("catalogid", ids).and().not().exists().braceLeft().select("1")
				.from("ZCContent").where().eq2("id", "BZCContent.ID")
				.braceRight().and().eq("ContentTypeID", "Video").fetch();
		if (dtVideo.getRowCount() > 0) {
			String[] backIDVideo = ObjectUtil.toStringArray(dtVideo.getColumnValues(0));
			((IRecyclableItem) RecycleBinService.getInstance().get("Video")).executeDeleteAction(backIDVideo,
					trans);
		}

		DataTable dtFile = new Q().select("ID").from("BZCContent").where()
				.in("catalogid", ids).and().not().exists().braceLeft().select("1").from("ZCContent")
				.where().eq2("id", "BZCContent.ID")
				.braceRight().and().eq("ContentTypeID", "File").fetch();
		if (dtFile.getRowCount() > 0) {
			String[] backIDFile = ObjectUtil.toStringArray(dtFile.getColumnValues(0));
			((IRecyclableItem) RecycleBinService.getInstance().get("File")).executeDeleteAction(backIDFile, trans);
		}

		// Image content is stored under the content type Image but is handed to the recyclable
		// item registered as ImageGroup.
		DataTable dtImageGroup = new Q().select("ID").from("BZCContent")
				.where().in("catalogid", ids).and().not().exists().braceLeft().select("1")
				.from("ZCContent").where().eq2("id", "BZCContent.ID")
				.braceRight().and().eq("ContentTypeID", "Image").fetch();
		if (dtImageGroup.getRowCount() > 0) {
			String[] backIDImageGroup = ObjectUtil.toStringArray(dtImageGroup.getColumnValues(0));
			((IRecyclableItem) RecycleBinService.getInstance().get("ImageGroup")).executeDeleteAction(backIDImageGroup,
					trans);
		}
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
