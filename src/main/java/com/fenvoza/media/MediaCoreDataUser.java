/*
 * Moves the media tables for images, audio, video and attachments through site-level and
 * catalog-level export and import. Export joins each table to ZCContent for the site or catalog
 * and hands the result to CoreDataUserBL.writeToBraf in passes of 500, with the number of passes
 * set by a matching count query. Import rewrites key columns through the shared map of old-to-new
 * IDs. Images draw fresh IDs and record them under ZCImage.ID, while audio, video and attachment
 * rows take the new ZCContent ID, so ZCContent.ID entries are expected in the map first. The
 * remaining lifecycle hooks do nothing.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCAttachment;
import com.fenvoza.schema.ZCAudio;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVideo;

import java.io.RandomAccessFile;

public class MediaCoreDataUser extends AbstractCoreDataUser {
	public static final String ID = "MediaCoreDataUser";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Media.MediaCoreDataUser");
	}

	/**
	 * Tables this user handles; getTableNames returns this static array itself rather than a copy.
	 */
	private static final String[] tableNames = { "ZCImage", "ZCAudio",
			"ZCVideo", "ZCAttachment" };

	public String[] getTableNames() {
		return tableNames;
	}

	/**
	 * Site creation and deletion need no media work here, and neither do the catalog hooks at the
	 * end of the class.
	 */
	@Override
	public void onSiteDelete(ZCSite site, Transaction tran) {
	}

	@Override
	public void onSiteCreate(ZCSite site, Transaction tran) {
	}

	@Override
	public void onDataImport(Mapx<String, Mapx<String, String>> map,
			String tableName, DataTable dt, Transaction tran) {
		// Table names are matched ignoring case; a name outside the four media tables matches
		// neither branch and imports nothing.
		if (tableName.equalsIgnoreCase("ZCImage")) {
			// The image ID map is placed in the shared map before rows are renumbered, so later
			// tables in the same import can translate old image IDs.
			Mapx<String,String> imageIDs = new Mapx<String,String>();
			map.put("ZCImage.ID", imageIDs);
			int total=dt.getRowCount();
			// Each row gets a new ID from NoUtil under the ZCImageID key, given the row count, and
			// the old ID is kept as the key for the new one, e.g. a row 17 renumbered to 9005 adds
			// 17 -> 9005.
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCImageID", total));
				imageIDs.put(oldID, dr.getString("ID"));
			}
			// Each column is paired with the map key holding its new values, such as SiteID with
			// ZCSite.ID; setChangeData runs after the new IDs are set, and the table is written
			// only after that.
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			mapping.put("CatalogID", new VerifyMapping("ZCCatalog.ID", true));
			mapping.put("CatalogInnerCode",
					new VerifyMapping("ZCCatalog.InnerCode", true));
			mapping.put("GroupID", new VerifyMapping("ZCContent.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCImage.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCAudio")
				|| tableName.equalsIgnoreCase("ZCVideo")
				|| tableName.equalsIgnoreCase("ZCAttachment")) {
			// Audio, video and attachment rows share their ID with a ZCContent row, so no new ID
			// is drawn and the ID column is rewritten through the ZCContent.ID entries.
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("ID", new VerifyMapping("ZCContent.ID", true));
			setChangeData(map, dt, mapping);
			if (tableName.equalsIgnoreCase("ZCAudio")) {
				CoreDataUserBL.importDataTable(ZCAudio.class, dt, tran);
			} else if (tableName.equalsIgnoreCase("ZCVideo")) {
				CoreDataUserBL.importDataTable(ZCVideo.class, dt, tran);
			} else if (tableName.equalsIgnoreCase("ZCAttachment")) {
				CoreDataUserBL.importDataTable(ZCAttachment.class, dt, tran);
			}
		}
	}

	@Override
	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map,
			ZCCatalog catalog, String tableName, DataTable dt, Transaction tran) {
		if (tableName.equalsIgnoreCase("ZCImage")) {
			// An existing ZCImage.ID map is kept, so pairs from earlier imports into the same map
			// are added to rather than lost.
			if (map.get("ZCImage.ID") == null) {
				map.put("ZCImage.ID", new Mapx<String,String>());
			}
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCImageID", dt.getRowCount()));
				// GroupID is looked up in the ZCContent.ID entries, while site, catalog and inner
				// code come straight from the target catalog, which places every image in that
				// catalog.
				dr.set("GroupID", map.get("ZCContent.ID").getString(
						dr.getString("GroupID")));
				dr.set("SiteID", catalog.getSiteID());
				dr.set("CatalogID", catalog.getID());
				dr.set("CatalogInnerCode", catalog.getInnerCode());
				map.get("ZCImage.ID").put(oldID, dr.getString("ID"));
			}
			CoreDataUserBL.importDataTable(ZCImage.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCAudio")
				|| tableName.equalsIgnoreCase("ZCVideo")
				|| tableName.equalsIgnoreCase("ZCAttachment")) {
			// The row ID becomes the new content ID recorded for the old one under ZCContent.ID.
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", map.get("ZCContent.ID").get(oldID));
			}
			if (tableName.equalsIgnoreCase("ZCAudio")) {
				CoreDataUserBL.importDataTable(ZCAudio.class, dt, tran);
			} else if (tableName.equalsIgnoreCase("ZCVideo")) {
				CoreDataUserBL.importDataTable(ZCVideo.class, dt, tran);
			} else if (tableName.equalsIgnoreCase("ZCAttachment")) {
				CoreDataUserBL.importDataTable(ZCAttachment.class, dt, tran);
			}

		}
	}

	@Override
	public void onDataExport(long siteID, RandomAccessFile braf) {
		// Images link to their content row through GroupID, while the three other tables below
		// join on their own ID.
		Q qbImage = new Q(
				"select I.* from ZCContent C inner join ZCImage I on I.GroupID=C.ID where C.SiteID=?",
				siteID);
		Q q = new Q(
				"select count(1) from ZCContent C inner join ZCImage I on I.GroupID=C.ID where C.SiteID=?",
				siteID);
		// The count sets the passes: i runs while i*500 < total, so 1201 rows give i = 0, 1, 2 and
		// zero rows give none.
		int total = q.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbImage.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCImage.class, braf);
		}
		Q qbAudio = new Q(
				"select A.* from ZCContent C inner join ZCAudio A on A.ID=C.ID where C.SiteID=?",
				siteID);
		Q qAudio = new Q(
				"select count(1) from ZCContent C inner join ZCAudio A on A.ID=C.ID where C.SiteID=?",
				siteID);
		total = qAudio.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbAudio.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCAudio.class, braf);
		}
		Q qbVideo = new Q(
				"select V.* from ZCContent C inner join ZCVideo V on V.ID=C.ID where C.SiteID=?",
				siteID);
		Q qVideo = new Q(
				"select count(1) from ZCContent C inner join ZCVideo V on V.ID=C.ID where C.SiteID=?",
				siteID);
		total = qVideo.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbVideo.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCVideo.class, braf);
		}
		Q qbFile = new Q(
				"select A.* from ZCContent C inner join ZCAttachment A on A.ID=C.ID where C.SiteID=?",
				siteID);
		Q qFile = new Q(
				"select count(1) from ZCContent C inner join ZCAttachment A on A.ID=C.ID where C.SiteID=?",
				siteID);
		total = qFile.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbFile.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCAttachment.class, braf);
		}
	}

	@Override
	public void onCatalogDataExport(long catalogID, Q wherePart,
			RandomAccessFile braf) {
		// Each section filters ZCContent by a type literal (Image, Audio, Video or File) plus the
		// catalog; for images the catalog is read from the image row, for the others from the
		// content row.
		Q qbImage = new Q(
				"select a.* from ZCImage a, ZCContent b where b.ContentTypeID=?  and a.catalogID=? and a.GroupID=b.ID",
				"Image", catalogID);
		Q q = new Q(
				"select count(1) from ZCImage a, ZCContent b where b.ContentTypeID=? and a.catalogID=? and a.GroupID=b.ID",
				"Image", catalogID);
		// The caller's extra condition goes on both the row query and the count query, so the
		// count matches the rows being paged.
		if (ObjectUtil.notEmpty(wherePart)) {
			qbImage.addPart(wherePart);
			q.addPart(wherePart);
		}
		int total = q.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbImage.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCImage.class, braf);
		}
		Q qbAudio = new Q(
				"select a.* from ZCAudio a, ZCContent b where b.ContentTypeID=? and b.catalogID=? and a.ID=b.ID",
				"Audio", catalogID);
		Q qAudio = new Q(
				"select count(1) from ZCAudio a, ZCContent b where b.ContentTypeID=?  and b.catalogID=? and a.ID=b.ID",
				"Audio", catalogID);
		if (ObjectUtil.notEmpty(wherePart)) {
			qbAudio.addPart(wherePart);
			qAudio.addPart(wherePart);
		}
		total = qAudio.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbAudio.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCAudio.class, braf);
		}
		Q qbVideo = new Q(
				"select a.* from ZCVideo a, ZCContent b where b.ContentTypeID=?  and b.catalogID=? and a.ID=b.ID",
				"Video", catalogID);
		Q qVideo = new Q(
				"select count(1) from ZCVideo a, ZCContent b where b.ContentTypeID=?  and b.catalogID=? and a.ID=b.ID",
				"Video", catalogID);
		if (ObjectUtil.notEmpty(wherePart)) {
			qbVideo.addPart(wherePart);
			qVideo.addPart(wherePart);
		}
		total = qVideo.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbVideo.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCVideo.class, braf);
		}
		Q qbFile = new Q(
				"select a.* from ZCAttachment a, ZCContent b where b.ContentTypeID=?  and b.catalogID=? ",
				"File", catalogID);
		Q qFile = new Q(
				"select count(1) from ZCAttachment a, ZCContent b where  b.ContentTypeID=?  and b.catalogID=? ",
				"File", catalogID);
		if (ObjectUtil.notEmpty(wherePart)) {
			qbFile.addPart(wherePart);
			qFile.addPart(wherePart);
		}
		// The attachment-to-content join is appended after the caller's condition, so both the
		// paged query and the count carry it.
		qbFile.append(" and a.ID=b.ID ");
		qFile.append(" and a.ID=b.ID ");
		total = qFile.executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qbFile.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCAttachment.class, braf);
		}
	}

	@Override
	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {
	}

	@Override
	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode,
			Transaction tran) {
	}

	@Override
	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {
	}

	@Override
	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {
	}

	@Override
	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target,
			Transaction tran) {
	}

}
