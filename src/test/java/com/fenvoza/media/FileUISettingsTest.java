/*
 * Drives the attachment editor's FileUI methods and the media module's extension points, catalog
 * properties and settings the way pages do. Requests are plain maps built by request, page output
 * comes from invoking an extension point with a ZhtmlContext, and contents are uploaded through
 * FileUI.upload, so later checks see what the editor would store.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.plugin.ServiceRegistry;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.thirdparty.commons.fileupload.DiskFileItem;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.media.config.AudioPlayerPath;
import com.fenvoza.media.config.VideoPlayerPath;
import com.fenvoza.media.point.BeforeAudioDeleteAction;
import com.fenvoza.media.point.BeforeImageDeleteAction;
import com.fenvoza.media.property.VideoWaterImagePosition;
import com.fenvoza.media.ui.FileUI;
import com.fenvoza.platform.FixedCodeType;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCAttachment;
import com.fenvoza.schema.ZCAudio;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCSite;

/**
 * FileUI, page extensions, catalog properties and settings, extension points.
 */
public class FileUISettingsTest extends MediaTestBase {

	private static Mapx<String, Object> request(Object... kv) {
		Mapx<String, Object> m = new Mapx<String, Object>();
		// Arguments alternate key and value; an odd count throws when reading kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** status and message of checkDownload, then the JSONP form's body. */
	private static String[] check(long id) {
		FileUI ui = new FileUI();
		ui.setRequest(request("ID", id));
		ui.checkDownload();
		ZAction za = new ZAction();
		// Same UI and request as checkDownload, so both forms of the answer can be compared in one
		// assertion.
		ui.checkDownloadForJsonp(za);
		return new String[] { ui.getResponse().getStatus() + " " + ui.getResponse().getMessage(), za.body.toString() };
	}

	private static String page(String point, Object... request) {
		ZhtmlContext ctx = new ZhtmlContext(request(request));
		ExtendManager.invoke(point, ctx);
		return ctx.getOut();
	}

	/** A File content uploaded through FileUI as the editor sends it. */
	private static long upload(ZCCatalog catalog, File file) {
		FileUI ui = new FileUI();
		ui.setRequest(request("ContentTypeID", "File", "CatalogID", catalog.getID(), "Title", "Report", "AddUser", "admin"));
		ui.upload(new UploadAction(new DiskFileItem(file)));
		// Status 1 means the upload was stored; otherwise the response message is shown on
		// failure.
		assertEquals(1, ui.getResponse().getStatus(), ui.getResponse().getMessage());
		return ui.getResponse().getLong("ContentID");
	}

	private static File textFile(String name, String text) throws Exception {
		File f = new File(MEDIA.getCanonicalFile(), name);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	void uploadThenInit() throws Exception {
		ZCSite site = site("fileui");
		long id = upload(catalog(site, "File", ""), textFile("report.txt", "hello attachment"));
		FileUI ui = new FileUI();
		ui.setRequest(request("ContentID", id));
		SiteBL.setCurrentSite(site.getID());
		ui.init();
		assertEquals("Report", ui.getResponse().getString("Title"));
		assertEquals("report.txt", ui.getResponse().getString("OldFileName"));
		assertEquals("txt", ui.getResponse().getString("Suffix"));
		// Path and FileName together locate the stored copy, which must hold the uploaded text.
		String path = ui.getResponse().getString("Path") + ui.getResponse().getString("FileName");
		assertEquals("hello attachment", Files.readString(siteFile(site.getID(), path).toPath()));
	}

	@Test
	void checkDownloadAndDownload() throws Exception {
		ZCSite site = site("filedl");
		File file = textFile("dl.txt", "the bytes");
		long id = upload(catalog(site, "File", ""), file);
		// Success gives status 1 with a null message, and the JSONP body then carries only the
		// status.
		assertArrayEquals(new String[] { "1 null", "{\"status\":1}" }, check(id));
		FileUI ui = new FileUI();
		ui.setRequest(request("ID", id));
		ZAction za = new ZAction();
		ui.download(za);
		// The download name is built from the content title and suffix, Report.txt, not from the
		// uploaded dl.txt.
		assertEquals("attachment; filename=\"Report.txt\"", za.headers.get("Content-Disposition"));
		assertArrayEquals(Files.readAllBytes(file.toPath()), za.body.toByteArray());

		String invalid = Lang.get("Common.InvalidID");
		// Zero and an ID with no content both count as invalid.
		for (long bad : new long[] { 0, 987654321 }) {
			assertArrayEquals(new String[] { "0 " + invalid, "{\"status\":0,\"message\":\"" + invalid + "\"}" }, check(bad));
		}
		ZCAttachment attach = new ZCAttachment();
		attach.setID(id);
		assertTrue(attach.fill());
		assertTrue(siteFile(site.getID(), attach.getPath() + attach.getFileName()).delete());
		String missing = Lang.get("Media.FileNotExist");
		// Confirms the message resolved to text rather than coming back as the raw key.
		assertFalse(missing.startsWith("Media."), missing);
		// With the row present but its file deleted, the answer switches to the not-exist message.
		assertArrayEquals(new String[] { "0 " + missing, "{\"status\":0,\"message\":\"" + missing + "\"}" }, check(id));
	}

	@Test
	void catalogConfigPageIncludesFieldOfEachProperty() {
		String out = page("com.fenvoza.contentcore.CatalogConfigUI");
		for (Object p : ServiceRegistry.all("PropertyService")) {
			String id = ((AbstractProperty) p).getExtendItemID();
			// Every registered property must appear as a named form field.
			assertTrue(out.contains("name=\"" + id + "\""), id);
		}
	}

	@Test
	void recycleBinPageIncludesScriptOnlyForGallery() {
		ZCSite site = site("rb");
		String fragment = new UIResourceFile("media/imageRecycleBinScriptExtend.zhtml").readText();
		assertTrue(fragment.contains("<script"));
		String point = "com.fenvoza.contentcore.ContentRecycleBinUI";
		// Only a gallery catalog gets the script fragment, unchanged; an audio catalog gets no
		// output.
		assertEquals(fragment, page(point, "CatalogID", catalog(site, "Image", "").getID()));
		assertEquals("", page(point, "CatalogID", catalog(site, "Audio", "").getID()));
	}

	@Test
	void propertiesReadCatalogValueElseDefault() throws Exception {
		Map<String, Object> defaults = Map.of("AudioCoverHeight", 120, "AudioCoverWidth", 120, "FileLogoHeight", 160,
				"FileLogoWidth", 120, "VideoFormatType", "flv", "VideoResolution", "sd");
		StringBuilder props = new StringBuilder();
		for (Object p : ServiceRegistry.all("PropertyService")) {
			// Every property is set to 3, so one stored string tests all readers at once.
			props.append(((AbstractProperty) p).getExtendItemID()).append("=3\n");
		}
		String stored = CatalogUtil.getDAO(catalog(site("props"), "Video", props.toString()).getID()).getConfigProps();
		int n = 0;
		for (Object o : ServiceRegistry.all("PropertyService")) {
			AbstractProperty p = (AbstractProperty) o;
			String id = p.getExtendItemID();
			// 3 is valid for every property, the watermark path included.
			assertTrue(p.validate("3"), id);
			if (id.equals("VideoWaterImagePath")) {
				continue;
			}
			var getValue = p.getClass().getMethod("getValue", String.class);
			assertEquals("3", String.valueOf(getValue.invoke(null, stored)), id);
			// An empty config yields the default; VideoWaterImagePosition has no entry in the map,
			// so its default must be null.
			assertEquals(defaults.get(id), getValue.invoke(null, ""), id);
			if (!id.startsWith("Video")) {
				// Only non-Video properties are checked to reject non-numeric text.
				assertFalse(p.validate("abc"), id);
			}
			n++;
		}
		// Six properties with defaults plus the watermark position make 7.
		assertEquals(7, n);
		assertFalse(((AbstractProperty) ServiceRegistry.get("PropertyService", "VideoWaterImagePosition")).validate("x"));
		assertNull(VideoWaterImagePosition.getValue("VideoWaterImagePosition=0"));
		// Positions outside 1 to 4, such as 0 and 5, read as null, which VideoBL treats as no
		// watermark.
		assertNull(VideoWaterImagePosition.getValue("VideoWaterImagePosition=5"));
		assertEquals(List.of("flv", "mp4"),
				new ArrayList<>(((FixedCodeType) ServiceRegistry.get("CodeService", "VideoFormatType")).getItems().keySet()));
		// The File type's language key must resolve to its Chinese display name.
		assertEquals("附件", Lang.get(ContentTypeService.getContentType("File").getExtendItemName()));
	}

	@Test
	void playerPathsFallBackWhenEmpty() {
		try {
			System.setProperty("AudioPlayerPath", "");
			System.setProperty("VideoPlayerPath", "");
			// An empty setting falls back to the built-in player path; a non-empty one is used as
			// given.
			assertEquals("images/musicplayer.swf", AudioPlayerPath.getValue());
			assertEquals("images/player.swf", VideoPlayerPath.getValue());
			System.setProperty("AudioPlayerPath", "a/m.swf");
			System.setProperty("VideoPlayerPath", "v/p.swf");
			assertEquals("a/m.swf", AudioPlayerPath.getValue());
			assertEquals("v/p.swf", VideoPlayerPath.getValue());
		} finally {
			// Cleared in finally so the system properties do not leak into other tests.
			System.clearProperty("AudioPlayerPath");
			System.clearProperty("VideoPlayerPath");
		}
	}

	@Test
	void deleteFiresTheBeforeDeletePoints() {
		List<Object> got = new ArrayList<Object>();
		// The listeners only record what they are handed, so the order of got shows the order of
		// firing.
		ExtendManager.register(BeforeAudioDeleteAction.ExtendPointID, new BeforeAudioDeleteAction() {
			@Override
			public void execute(ZCAudio audio) {
				got.add(audio);
			}
		});
		ExtendManager.register(BeforeImageDeleteAction.ExtendPointID, new BeforeImageDeleteAction() {
			@Override
			public void execute(ZCImage image) {
				got.add(image);
			}
		});
		ZCSite site = site("pt");
		IContent audio = insert(catalog(site, "Audio", ""), "Song", null);
		IContent gallery = insert(catalog(site, "Image", ""), "Pics", null);
		commit(t -> {
			for (int i = 1; i <= 2; i++) {
				ZCImage img = new ZCImage();
				// Two images are attached to the gallery, so its delete must fire once per image.
				img.setID(NoUtil.getMaxID("ZCImageID"));
				img.setGroupID(gallery.getID());
				img.setFileName(i + ".png");
				t.insert(img);
			}
		});
		for (IContent c : new IContent[] { audio, gallery }) {
			ZCContent dao = new ZCContent();
			dao.setID(c.getID());
			dao.fill();
			// Loaded fresh through the content type before deleting.
			IContent loaded = ContentTypeService.getContentType(dao.getContentTypeID()).loadContent(dao, null);
			commit(t -> {
				loaded.setTransaction(t);
				loaded.delete();
			});
		}
		// One audio plus two images gives 3 events, the audio first because it is deleted first.
		assertEquals(3, got.size());
		assertEquals(audio.getID(), ((ZCAudio) got.get(0)).getID());
		for (int i = 1; i <= 2; i++) {
			ZCImage image = (ZCImage) got.get(i);
			// Images arrive in insertion order, checked by group ID and file name together.
			assertEquals(gallery.getID() + " " + i + ".png", image.getGroupID() + " " + image.getFileName());
		}
	}
}
