/*
 * Exercises the Audio, File and Video content types end to end against a real site tree: inserting
 * with and without uploads, converting and watermarking videos, external video URLs, saving a new
 * upload, copying, moving, and backing up and restoring the stored file. Contents are built with
 * the base class's site, catalog, newContent, insert and commit helpers. Each check reloads the
 * content from the database through load, so it sees what was committed, then inspects the
 * extension row, the file under the site root and its resource relation.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.media.MediaInfoParser;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.thirdparty.commons.fileupload.DiskFileItem;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVideo;

/**
 * Audio, attachment and video contents through their registered content types.
 */
public class ContentJobsTest extends MediaTestBase {
	/**
	 * The types looped over by tests that apply to every uploadable kind.
	 */
	private static final String[] TYPES = { "Audio", "File", "Video" };

	// upload n of a type: different bytes for each n; videos in mp4
	private static File sample(String type, int n) throws Exception {
		// For n = 2 this gives a 2-second 880 Hz tone named h3_2.mp3, a 2-second test-pattern
		// h3_2.mp4, or h3_2.txt holding "attachment 2".
		if (type.equals("Audio")) {
			return media("h3_" + n + ".mp3", "sine=frequency=" + 440 * n + ":duration=" + n);
		} else if (type.equals("Video")) {
			return media("h3_" + n + ".mp4", "testsrc=size=320x240:rate=10", "-t", String.valueOf(n));
		}
		File f = new File(MEDIA, "h3_" + n + ".txt");
		Files.writeString(f.toPath(), "attachment " + n);
		return f;
	}

	private static IContent load(long id) {
		ZCContent dao = new ZCContent();
		dao.setID(id);
		assertTrue(dao.fill());
		// Goes through the registered content type so the returned object carries both the content
		// row and its extension row.
		return ContentTypeService.getContentType(dao.getContentTypeID()).loadContent(dao, null);
	}

	private static String path(IContent c) {
		DAO<?> e = load(c.getID()).getExtendDAO();
		// The site-relative path of the stored file, as the extension row's Path followed by
		// FileName.
		return e.getV("Path") + "" + e.getV("FileName");
	}

	private static byte[] bytes(IContent c) throws Exception {
		return Files.readAllBytes(siteFile(c.getSiteID(), path(c)).toPath());
	}

	// relations of the content to the resource at its file's path
	private static int related(IContent c) {
		// Matches on path as well as content and type, so a relation to any other resource is not
		// counted.
		return new Q("select count(*) from ZCResourcesRela r, ZCResources s where r.ResourceID=s.ID and r.ContentID=?"
				+ " and r.ContentTypeID=? and s.Path=?", c.getID(), load(c.getID()).getContentDAO().getContentTypeID(),
				path(c)).executeInt();
	}

	// the stored rows, file and resource of a content added with that upload
	private static DAO<?> added(IContent c, String type, File upload) throws Exception {
		assertEquals(type, load(c.getID()).getContentDAO().getContentTypeID());
		DAO<?> e = load(c.getID()).getExtendDAO();
		assertEquals(upload.getName(), e.getV("OldFileName"));
		// The suffix is everything after the upload's last dot, e.g. "h3_2.mp3" gives "mp3".
		assertEquals(upload.getName().substring(upload.getName().lastIndexOf('.') + 1), e.getV("Suffix"));
		// FileSize must equal the display form of the upload's byte count, not the raw number.
		assertEquals(IOUtil.byteCountToDisplaySize(upload.length()), e.getV("FileSize"));
		assertArrayEquals(Files.readAllBytes(upload.toPath()), bytes(c));
		// Exactly one relation: both a duplicate and a missing link fail.
		assertEquals(1, related(c));
		return e;
	}

	private static IContent insert(IContent c) {
		commit(t -> {
			c.setTransaction(t);
			c.insert();
		});
		return c;
	}

	private static ZCCatalog mp4Catalog(ZCSite site, String type) {
		return catalog(site, type, "VideoFormatType=mp4");
	}

	@Test
	void addAudio() throws Exception {
		File mp3 = sample("Audio", 2);
		IContent c = insert(catalog(site("h3audio"), "Audio", ""), "Song", mp3);
		// A 2000 ms clip yields "00:00:02", the same hh:mm:ss form that MediaUtil.longToDateStr
		// produces.
		assertEquals("00:00:02", added(c, "Audio", mp3).getV("Duration"));
	}

	@Test
	void addAttachment() throws Exception {
		File txt = sample("File", 1);
		added(insert(catalog(site("h3file"), "File", ""), "Notes", txt), "File", txt);
	}

	@Test
	void addVideoConverted() throws Exception {
		File mp4 = media("h3_960.mp4", "testsrc=size=960x540:rate=10", "-t", "2");
		// The catalog has no properties, so the default format flv and the default resolution sd
		// apply.
		IContent c = newContent(catalog(site("h3conv"), "Video", ""), "Clip", mp4);
		c.setProp("ConvertFlag", "Y");
		insert(c);
		ZCVideo v = (ZCVideo) load(c.getID()).getExtendDAO();
		assertEquals("Clip", v.getTitle());
		assertEquals("flv", v.getSuffix());
		assertEquals("Y", v.getConvertSuccess());
		// Dimensions and duration come from the upload, not from the converted file checked below.
		assertEquals("960x540 2s", v.getWidth() + "x" + v.getHeight() + " " + v.getDuration() + "s");
		// An FLV file starts with those three bytes.
		assertEquals("FLV", new String(bytes(c), 0, 3));
		// the catalog's default resolution code sd brings the stored stream down to 480 lines
		MediaInfoParser stored = new MediaInfoParser();
		stored.parse(siteFile(c.getSiteID(), path(c)).getPath());
		assertEquals("854x480", stored.getWidth() + "x" + stored.getHeight());
		String logo = load(c.getID()).getLogoFile();
		// The logo is the converted file's name with jpg in place of flv, as VideoBL.capture
		// derives it.
		assertEquals(v.getPath() + v.getFileName().replace(".flv", ".jpg"), logo);
		assertTrue(siteFile(c.getSiteID(), logo).exists());
	}

	@Test
	void videoInCatalogFormatIsCapturedAndMovedCapturesAgain() throws Exception {
		ZCSite site = site("h3capt");
		File mark = media("h3mark.png", "color=red:size=40x30", "-frames:v", "1");
		siteFile(site.getID(), "upload").mkdirs();
		Files.copy(mark.toPath(), siteFile(site.getID(), "upload/mark.png").toPath(), REPLACE_EXISTING);
		// The upload is already mp4, so no conversion runs, yet the watermark and the capture
		// still do.
		ZCCatalog catalog = catalog(site, "Video",
				"VideoFormatType=mp4\nVideoWaterImagePath=upload/mark.png\nVideoWaterImagePosition=4");
		IContent c = newContent(catalog, "Blue", media("h3blue.mp4", "color=blue:size=320x240:rate=10", "-t", "2"));
		c.setProp("ConvertFlag", "Y");
		insert(c);
		ZCVideo v = (ZCVideo) load(c.getID()).getExtendDAO();
		assertEquals("mp4", v.getSuffix());
		assertEquals("N", v.getConvertFlag());
		assertNull(v.getConvertSuccess());
		File logo = siteFile(site.getID(), load(c.getID()).getLogoFile());
		// red mark in the bottom right corner of the blue frame
		assertTrue((ImageIO.read(logo).getRGB(320 - 25, 240 - 25) & 0xff0000) > 0xc00000);
		assertTrue(logo.delete());
		IContent moved = load(c.getID());
		commit(t -> {
			moved.setTransaction(t);
			// Deleting the logo first shows that the move captures a fresh frame rather than
			// keeping the old file.
			moved.move(mp4Catalog(site("h3other"), "Video"));
		});
		assertTrue(logo.exists());
	}

	@Test
	void addVideoFromURL() {
		ZCCatalog catalog = catalog(site("h3url"), "Video", "");
		// One https URL with a query string and one other scheme, which take different paths.
		for (String url : new String[] { "https://cdn.example.com/v/clip.mp4?x=1", "rtmp://example.com/live" }) {
			IContent c = newContent(catalog, "Remote", null);
			c.setField("IsExternalURL", "Y");
			c.setProp("ExternalSource", url);
			IContent l = load(insert(c).getID());
			ZCVideo v = (ZCVideo) l.getExtendDAO();
			assertEquals("Y", v.getIsExternalURL());
			assertEquals(url, v.getExternalSource());
			if (url.startsWith("https")) {
				assertEquals(url, l.getContentDAO().getRedirectURL());
				assertEquals("mp4", v.getSuffix());
				// The stored file name is the content ID followed by digits and the suffix taken
				// from the URL path before the query.
				assertTrue(v.getFileName().matches(c.getID() + "\\d+\\.mp4"), v.getFileName());
				assertEquals("Remote.mp4", v.getOldFileName());
			} else {
				assertNull(l.getContentDAO().getRedirectURL());
				// A non-http source gets no redirect and the placeholder webhtml in all three name
				// fields.
				for (String s : new String[] { v.getSuffix(), v.getFileName(), v.getOldFileName() }) {
					assertEquals("webhtml", s);
				}
			}
		}
	}

	@Test
	void insertWithoutUploadStoresNoFile() {
		ZCSite site = site("h3none");
		for (String type : TYPES) {
			IContent c = insert(mp4Catalog(site, type), "Empty", null);
			IContent l = load(c.getID());
			assertEquals(type, l.getContentDAO().getContentTypeID());
			// Each type still gets its extension row even with no file.
			assertEquals(1, new Q("select count(*) from " + l.getExtendDAO().table() + " where ID=?", c.getID())
					.executeInt(), type);
			assertNull(l.getExtendDAO().getV("FileName"), type);
			assertEquals(0, new Q("select count(*) from ZCResourcesRela where ContentID=?", c.getID()).executeInt());
		}
	}

	@Test
	void saveWithNewUploadOverwritesSameFile() throws Exception {
		ZCSite site = site("h3save");
		for (String type : TYPES) {
			IContent c = insert(mp4Catalog(site, type), "Saved", sample(type, 1));
			String before = path(c);
			File upload = sample(type, 3);
			IContent l = load(c.getID());
			l.setProp("FileItem", new DiskFileItem(upload));
			commit(t -> {
				l.setTransaction(t);
				l.save();
			});
			// The new upload overwrites the file at the same path instead of being stored under a
			// new name.
			assertEquals(before, path(c), type);
			assertArrayEquals(Files.readAllBytes(upload.toPath()), bytes(c), type);
			assertEquals(upload.getName(), load(c.getID()).getExtendDAO().getV("OldFileName"));
			assertEquals(1, related(c), type);
		}
	}

	@Test
	void saveWithUploadInOtherFormatConverts() throws Exception {
		IContent c = insert(mp4Catalog(site("h3fmt"), "Video"), "Reformat", sample("Video", 1));
		IContent l = load(c.getID());
		// An avi upload into an mp4 catalog, saved without ConvertFlag set.
		l.setProp("FileItem", new DiskFileItem(media("h3fmt.avi", "testsrc=size=320x240:rate=10", "-t", "1")));
		commit(t -> {
			l.setTransaction(t);
			l.save();
		});
		assertEquals("mp4", load(c.getID()).getExtendDAO().getV("Suffix"));
		// Bytes 4 to 7 of an MP4 file hold the ftyp box type.
		assertEquals("ftyp", new String(bytes(c), 4, 4));
	}

	@Test
	void copyGetsOwnResourceWithSourceBytes() throws Exception {
		ZCSite site = site("h3copy");
		for (String type : TYPES) {
			IContent c = insert(mp4Catalog(site, type), "Source", sample(type, 2));
			IContent source = load(c.getID());
			IContent[] copy = new IContent[1];
			commit(t -> {
				source.setTransaction(t);
				copy[0] = source.copy(mp4Catalog(site, type), 1);
			});
			// The copy must get a file of its own at a different path, holding the same bytes and
			// with its own relation.
			assertNotEquals(path(c), path(copy[0]), type);
			assertArrayEquals(bytes(c), bytes(copy[0]), type);
			assertEquals(1, related(copy[0]), type);
		}
	}

	@Test
	void backupAndRestoreVideoRecaptures() throws Exception {
		IContent c = insert(mp4Catalog(site("h3back"), "Video"), "Kept", sample("Video", 2));
		byte[] original = bytes(c);
		// A history row must exist before backupResource, which names the copy after its BackupNo.
		String no = backupRow(c, "ZCVideo");
		assertTrue(load(c.getID()).backupResource(no));
		String p = path(c);
		// The backup copy carries _BackupNo before the extension, e.g. a.mp4 with number 7 becomes
		// a_7.mp4.
		File backup = siteFile(c.getSiteID(), p.replace(".mp4", "_" + no + ".mp4"));
		assertArrayEquals(original, Files.readAllBytes(backup.toPath()));
		// Corrupts the live file and drops the logo so restoring has to bring back both.
		Files.writeString(siteFile(c.getSiteID(), p).toPath(), "broken");
		File logo = siteFile(c.getSiteID(), load(c.getID()).getLogoFile());
		assertTrue(logo.delete());
		assertTrue(load(c.getID()).restoreResource(no));
		assertArrayEquals(original, bytes(c));
		assertTrue(logo.exists());
	}

	@Test
	void backupAndRestoreErrorsGiveMessages() throws Exception {
		ZCSite site = site("h3err");
		IContent audio = insert(catalog(site, "Audio", ""), "NoBackup", sample("Audio", 1));
		// Errorx is cleared before each call so each check sees only that call's messages.
		Errorx.clear();
		// An audio content that was never backed up cannot be restored, and the failure is
		// recorded in Errorx.
		assertFalse(load(audio.getID()).restoreResource("999999"));
		assertTrue(Errorx.hasError());
		IContent file = insert(catalog(site, "File", ""), "NoFile", sample("File", 2));
		String no = backupRow(file, "ZCAttachment");
		Errorx.clear();
		assertFalse(load(file.getID()).restoreResource(no));
		// The history row exists but backupResource never ran, so the message names the absent
		// _BackupNo copy.
		assertTrue(Errorx.getAllMessage().contains("_" + no + ".txt"), Errorx.getAllMessage());
		assertTrue(siteFile(file.getSiteID(), path(file)).delete());
		Errorx.clear();
		assertFalse(load(file.getID()).backupResource(no));
		// With the live file deleted, backing up fails and the message names that file's path.
		assertTrue(Errorx.getAllMessage().contains(path(file)), Errorx.getAllMessage());
	}

	// writes the extension row's backup row as the host's history does; returns its BackupNo
	private static String backupRow(IContent c, String table) {
		commit(t -> t.backup(load(c.getID()).getExtendDAO(), "History"));
		// Reads the number the backup just assigned; a fresh content has only this one backup row.
		return new Q("select BackupNo from B" + table + " where ID=?", c.getID()).executeString();
	}
}
