/*
 * Backs up and restores the physical file behind a media content item under a backup number.
 * backResource copies the live file to a sibling whose name carries the number. restoreResource
 * copies that sibling back over the live file, using the path and name recorded in the backup
 * table. Both fill the passed DAO first, report problems through Errorx and return false instead
 * of throwing.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.ContentBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCContent;

import java.io.File;

public class MediaBL {
	public static final String IsRestore = "IsRestore";

	/**
	 * A plain delegate to ContentBL; indexType is not passed on.
	 */
	@Deprecated
	public static String getAutoRelaIDs(long siteID, long catalogID, long contentID, String indexType, String keyword) {
		return ContentBL.getAutoRelaIDs(siteID, catalogID, contentID, keyword);
	}

	/**
	 * 备份资源文件
	 */
	public static boolean backResource(ZCContent dao, String backno) {
		// fill loads the row by the DAO's ID, and with no row there is nothing to back up.
		if (!dao.fill()) {
			return false;
		}
		IContentType ct = ContentTypeService.getContentType(dao.getContentTypeID());
		// Loading through the content type gives the extend DAO, whose Path, FileName and Suffix
		// locate the file.
		IContent content = ct.loadContent(dao, null);
		DAO<?> extendDao = content.getExtendDAO();
		String dirPath = SiteUtil.getSiteRoot(content.getSiteID());
		String filePath = extendDao.getV("Path").toString();
		String fileName = extendDao.getV("FileName").toString();
		// FileName clip.mp4, backup number 7 and Suffix mp4 give clip_7.mp4 in the same folder.
		String backFileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_" + backno + "."
				+ extendDao.getV("Suffix").toString();
		File file = new File(dirPath + filePath + fileName);
		File backfile = new File(dirPath + filePath + backFileName);
		try {
			if (file.exists()) {
				return FileUtil.copy(file.getAbsoluteFile(), backfile.getAbsolutePath());
			} else {
				Errorx.addError(Lang.get("Contentcore.ResourceNotExist") + Lang.get("Contentcore.Path") + ":"
						+ file.getAbsolutePath());
				return false;
			}
		} catch (Exception e) {
			Errorx.addError(e.getMessage());
			return false;
		}
	}

	/**
	 * 恢复资源
	 */
	public static boolean restoreResource(ZCContent dao, String backno) {
		if (!dao.fill()) {
			return false;
		}
		IContentType ct = ContentTypeService.getContentType(dao.getContentTypeID());
		IContent content = ct.loadContent(dao, null);
		DAO<?> extendDao = content.getExtendDAO();
		String dirPath = SiteUtil.getSiteRoot(content.getSiteID());
		try {
			// Backup rows live in a table named with a B prefix on the extend table, keyed by ID
			// and BackupNo.
			String tableName = "B" + extendDao.table();
			Q q = new Q().select("*").from(tableName).where().eq("ID", dao.getID());
			q.and().eq("BackupNo", backno);
			DataTable dt = q.executeDataTable();
			if (dt != null && dt.getRowCount() > 0) {
				// The path and name come from the backup row, so the file is restored under the
				// name it had when backed up.
				String filePath = dt.getString(0, "Path").toString();
				String fileName = dt.getString(0, "FileName").toString();
				File file = new File(dirPath + filePath + fileName);
				String backFileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_" + backno + "."
						+ dt.getString(0, "Suffix");
				File backfile = new File(dirPath + filePath + backFileName);
				// The numbered backup file is copied, not moved, so it stays for later restores.
				if (backfile.exists()) {
					return FileUtil.copy(backfile.getAbsoluteFile(), file.getAbsolutePath());
				} else {
					Errorx.addError(Lang.get("Contentcore.ResourceNotExist") + Lang.get("Contentcore.Path") + ":"
							+ backfile.getAbsolutePath());
					return false;
				}

			} else {
				Errorx.addError(Lang.get("Platform.DataBackup.Backup") + Lang.get("Contentcore.ContentNoteExist"));
				return false;
			}
		} catch (Exception e) {
			Errorx.addError(e.getMessage());
			return false;
		}

	}
}
