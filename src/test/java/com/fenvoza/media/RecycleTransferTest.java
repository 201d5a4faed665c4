/*
 * Checks the media plug-in's recycle-bin handling (recovering and purging audio, file, video and
 * gallery contents, and purging whole catalogs) and its MediaCoreDataUser export and import of
 * ZCImage and ZCAudio rows. Tests build fixtures with the base-class helpers, delete contents so
 * their rows move to the B-prefixed backup tables, drive the recycle-bin service or extend point
 * inside one committed transaction, and count rows with SQL. Transfer tests write to a temporary
 * RandomAccessFile, read it back with CoreDataUserBL.readFromBraf, and import with maps from old
 * to new keys.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.CoreDataUserBL.TableRecord;
import com.fenvoza.contentcore.point.CatalogRecycleBinDeleteAction;
import com.fenvoza.contentcore.util.ContentMaxNo;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.plugin.ServiceRegistry;
import com.fenvoza.platform.service.RecycleBinService;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCSite;

/**
 * Recycle-bin items and catalog purge, site and catalog transfer through MediaCoreDataUser.
 */
public class RecycleTransferTest extends MediaTestBase {

	private static int count(String sql, Object... params) {
		return new Q(sql, params).executeInt();
	}

	// a content of the given type in the catalog
	private static IContent add(ZCCatalog catalog, String type) {
		// Works on a clone so the caller's catalog keeps its type; insert builds the content from
		// the clone's type, so a File content can sit in an Audio catalog.
		ZCCatalog c = (ZCCatalog) catalog.clone();
		c.setContentType(type);
		return insert(c, type + " one", null);
	}

	private static void delete(IContent... contents) {
		// All contents are deleted in one transaction.
		commit(t -> {
			for (IContent c : contents) {
				c.setTransaction(t);
				c.delete();
			}
		});
	}

	/**
	 * Only database rows are made, with no files, since these tests count rows alone.
	 */
	private static void images(IContent gallery, int n) {
		commit(t -> {
			for (int i = 0; i < n; i++) {
				ZCImage image = new ZCImage();
				image.setID(NoUtil.getMaxID("ZCImageID"));
				image.setSiteID(gallery.getSiteID());
				image.setCatalogID(gallery.getCatalogID());
				image.setCatalogInnerCode(gallery.getContentDAO().getCatalogInnerCode());
				image.setGroupID(gallery.getID());
				image.setPath("upload/Image/");
				image.setFileName("i" + i + ".jpg");
				t.insert(image);
			}
		});
	}

	private static void recycle(String item, boolean recover, long... ids) {
		// The recycle-bin actions take IDs as strings; the item name picks the handler.
		String[] s = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			s[i] = String.valueOf(ids[i]);
		}
		commit(t -> {
			if (recover) {
				RecycleBinService.getInstance().get(item).executeRecoveryAction(s, t);
			} else {
				RecycleBinService.getInstance().get(item).executeDeleteAction(s, t);
			}
		});
	}

	private static AbstractCoreDataUser user() {
		return (AbstractCoreDataUser) ServiceRegistry.get("CoreDataUserService", "MediaCoreDataUser");
	}

	private static RandomAccessFile file() throws Exception {
		// The temporary file is removed when the JVM exits.
		File f = File.createTempFile("transfer", ".dat");
		f.deleteOnExit();
		return new RandomAccessFile(f, "rw");
	}

	private static Mapx<String, String> map(Object... pairs) {
		Mapx<String, String> m = new Mapx<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			// Keys and values both go through String.valueOf, so long IDs match later lookups made
			// with String.valueOf.
			m.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
		}
		return m;
	}

	@Test
	void recoverAudioFileAndVideo() {
		ZCCatalog catalog = catalog(site("rb"), "Audio", "");
		IContent audio = add(catalog, "Audio"), file = add(catalog, "File"), other = add(catalog, "Audio");
		IContent video = add(catalog, "Video"), otherVideo = add(catalog, "Video");
		delete(audio, file, other, video, otherVideo);
		assertEquals(0, count("select count(1) from ZCContent where ID in (?,?)", audio.getID(), file.getID()));
		// the other audio's and video's body rows are live again: they keep their backups, and the others' bodies are still recovered
		commit(t -> {
			// Re-inserting these body rows makes them live again before recovery, so their backups
			// must stay while their content rows are still recovered.
			t.insert(other.getExtendDAO());
			t.insert(otherVideo.getExtendDAO());
		});
		// One call per item type, each with its own IDs, in three separate transactions.
		recycle("Audio", true, audio.getID(), other.getID());
		recycle("File", true, file.getID());
		recycle("Video", true, video.getID(), otherVideo.getID());
		assertEquals(1, count("select count(1) from ZCVideo where ID=?", video.getID()));
		assertEquals(1, count("select count(1) from BZCVideo where ID=?", otherVideo.getID()));
		assertEquals(2, count("select count(1) from ZCContent where ID in (?,?)", audio.getID(), file.getID()));
		assertEquals(1, count("select count(1) from ZCAudio where ID=?", audio.getID()));
		assertEquals(1, count("select count(1) from BZCAudio where ID=?", other.getID()));
		assertEquals(1, count("select count(1) from ZCAttachment where ID=?", file.getID()));
		// Recovery removes the content and body backups of the recovered audio and file.
		assertEquals(0, count("select count(1) from BZCContent where ID in (?,?)", audio.getID(), file.getID()));
		assertEquals(0, count("select (select count(1) from BZCAudio where ID=?)+(select count(1) from BZCAttachment where ID=?)",
				audio.getID(), file.getID()));
	}

	@Test
	void recoverySkipsLiveAndOtherTypes() {
		ZCCatalog catalog = catalog(site("rs"), "Audio", "");
		IContent live = add(catalog, "Audio"), file = add(catalog, "File");
		commit(t -> {
			// Backs up a content that is still live, as if it had been deleted.
			t.backup(live.getContentDAO(), "Delete");
			t.backup(live.getExtendDAO(), "Delete");
		});
		delete(file);
		// The live audio is skipped and keeps its BZCAudio backup, and the File ID passed under
		// the "Audio" item is not recovered.
		recycle("Audio", true, live.getID(), file.getID());
		assertEquals(1, count("select count(1) from ZCContent where ID=?", live.getID()));
		assertEquals(1, count("select count(1) from BZCAudio where ID=?", live.getID()));
		assertEquals(0, count("select count(1) from ZCContent where ID=?", file.getID()));
		assertEquals(1, count("select count(1) from BZCAttachment where ID=?", file.getID()));
	}

	@Test
	void purgeAudioFileAndGallery() {
		ZCSite site = site("rp");
		IContent audio = add(catalog(site, "Audio", ""), "Audio"), file = add(catalog(site, "File", ""), "File");
		IContent gallery = add(catalog(site, "Image", ""), "Image");
		images(gallery, 2);
		delete(audio, file, gallery);
		// Deleting the gallery backs up its two image rows by GroupID.
		assertEquals(2, count("select count(1) from BZCImage where GroupID=?", gallery.getID()));
		recycle("Audio", false, audio.getID());
		recycle("File", false, file.getID());
		recycle("ImageGroup", false, gallery.getID());
		assertEquals(0, count("select count(1) from BZCContent where ID in (?,?,?)", audio.getID(), file.getID(), gallery.getID()));
		assertEquals(0, count("select (select count(1) from BZCAudio where ID=?)+(select count(1) from BZCAttachment where ID=?)",
				audio.getID(), file.getID()));
		assertEquals(0, count("select count(1) from BZCImage where GroupID=?", gallery.getID()));
	}

	@Test
	void purgeCatalogs() {
		ZCSite site = site("rc");
		ZCCatalog one = catalog(site, "Audio", ""), two = catalog(site, "Video", "");
		IContent gallery = add(two, "Image");
		images(gallery, 1);
		IContent[] all = { add(one, "Audio"), add(one, "File"), add(two, "Video"), gallery };
		delete(all);
		// The catalog purge extend point gets the catalog IDs as strings and must clear every
		// content backup in them, bodies and gallery images included.
		commit(t -> ExtendManager.invoke(CatalogRecycleBinDeleteAction.ExtendPointID,
				new String[] { String.valueOf(one.getID()), String.valueOf(two.getID()) }, t));
		assertEquals(0, count("select count(1) from BZCContent where CatalogID in (?,?)", one.getID(), two.getID()));
		assertEquals(0, count("select (select count(1) from BZCAudio where ID=?)+(select count(1) from BZCAttachment where ID=?)"
				+ "+(select count(1) from BZCVideo where ID=?)", all[0].getID(), all[1].getID(), all[2].getID()));
		assertEquals(0, count("select count(1) from BZCImage where GroupID=?", gallery.getID()));
	}

	@Test
	void exportAndImportSite() throws Exception {
		ZCSite site = site("ex"), target = site("im");
		ZCCatalog gc = catalog(site, "Image", ""), ac = catalog(site, "Audio", "");
		ZCCatalog gc2 = catalog(target, "Image", ""), ac2 = catalog(target, "Audio", "");
		IContent gallery = add(gc, "Image"), audio = add(ac, "Audio");
		images(gallery, 3);
		RandomAccessFile raf = file();
		// A site export writes ZCImage before ZCAudio, as the list assertion below requires.
		user().onDataExport(site.getID(), raf);
		List<TableRecord> records = CoreDataUserBL.readFromBraf(raf);
		raf.close();
		assertEquals(List.of("ZCImage", "ZCAudio"), records.stream().map(TableRecord::table).toList());
		assertEquals(3, records.get(0).data().getRowCount());
		Object[] oldIDs = records.get(0).data().getColumnValues("ID");
		// Fresh content IDs stand for the imported gallery and audio; the maps send old site,
		// catalog, inner code and content keys to the target's.
		long newGallery = ContentMaxNo.getMaxID(), newAudio = ContentMaxNo.getMaxID();
		Mapx<String, Mapx<String, String>> maps = new Mapx<String, Mapx<String, String>>();
		maps.put("ZCSite.ID", map(site.getID(), target.getID()));
		maps.put("ZCCatalog.ID", map(gc.getID(), gc2.getID(), ac.getID(), ac2.getID()));
		maps.put("ZCCatalog.InnerCode", map(gc.getInnerCode(), gc2.getInnerCode(), ac.getInnerCode(), ac2.getInnerCode()));
		maps.put("ZCContent.ID", map(gallery.getID(), newGallery, audio.getID(), newAudio));
		// Import fills a new "ZCImage.ID" map from old to new image IDs, which the loop below
		// reads.
		commit(t -> records.forEach(r -> user().onDataImport(maps, r.table(), r.data(), t)));
		DataTable dt = new Q("select * from ZCImage where GroupID=?", newGallery).executeDataTable();
		assertEquals(3, dt.getRowCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(target.getID(), dt.getLong(i, "SiteID"));
			assertEquals(gc2.getInnerCode(), dt.getString(i, "CatalogInnerCode"));
			assertEquals(1, count("select count(1) from ZCImage where ID=? and GroupID=?",
					maps.get("ZCImage.ID").get(String.valueOf(oldIDs[i])), newGallery));
		}
		// Importing adds copies; the source gallery's three rows remain.
		assertEquals(3, count("select count(1) from ZCImage where GroupID=?", gallery.getID()));
		assertEquals(1, count("select count(1) from ZCAudio where ID=?", newAudio));
	}

	@Test
	void exportAndImportCatalog() throws Exception {
		ZCSite site = site("ce");
		ZCCatalog gc = catalog(site, "Image", ""), gc2 = catalog(site, "Image", "");
		IContent gallery = add(gc, "Image"), other = add(gc, "Image");
		images(gallery, 2);
		images(other, 1);
		RandomAccessFile raf = file();
		// The extra condition narrows the export to one gallery, so the other gallery's image is
		// left out.
		user().onCatalogDataExport(gc.getID(), new Q(" and b.ID=?", gallery.getID()), raf);
		List<TableRecord> records = CoreDataUserBL.readFromBraf(raf);
		raf.close();
		assertEquals(1, records.size());
		assertEquals(2, records.get(0).data().getRowCount());
		long newGallery = ContentMaxNo.getMaxID();
		Mapx<String, Mapx<String, String>> maps = new Mapx<String, Mapx<String, String>>();
		maps.put("ZCContent.ID", map(gallery.getID(), newGallery));
		// Importing into gc2 is expected to rewrite CatalogID and CatalogInnerCode to gc2's
		// values.
		commit(t -> user().onCatalogDataImport(maps, gc2, "ZCImage", records.get(0).data(), t));
		assertEquals(2, count("select count(1) from ZCImage where GroupID=? and CatalogID=? and CatalogInnerCode=?", newGallery,
				gc2.getID(), gc2.getInnerCode()));
		assertEquals(2, maps.get("ZCImage.ID").size());
	}

	@Test
	void exportWithNoRowsWritesNothing() throws Exception {
		ZCSite site = site("ee");
		ZCCatalog gc = catalog(site, "Image", "");
		images(add(gc, "Image"), 1);
		RandomAccessFile raf = file();
		// A site with no contents, and a filter that matches no content, both add nothing to the
		// file, so it stays at length 0.
		user().onDataExport(site("none").getID(), raf);
		user().onCatalogDataExport(gc.getID(), new Q(" and b.ID=?", -1), raf);
		assertEquals(0, raf.length());
		raf.close();
	}
}
