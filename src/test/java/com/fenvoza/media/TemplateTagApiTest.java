/*
 * Builds sites, catalogs and contents directly through the helpers below, then drives the
 * plug-in's registered detail templates, list tags, the cms:videoplayer tag, data API methods and
 * the related-video JSON action. Their output is compared with values built from the site URL and
 * catalog path. Each test creates its own site and passes that site's ID to the tags and APIs.
 * Lookups use the ServiceRegistry IDs that StartTest checks, and each result is cast to the host
 * base class whose run or execute method is called.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.AbstractContentDataAPIMethod;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.tag.AbstractContentListTag;
import com.fenvoza.contentcore.template.types.AbstractDetailTemplate;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.plugin.ServiceRegistry;
import com.fenvoza.framework.template.ExecuteContext;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.media.ui.VideoServiceUI;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.staticize.tag.SimpleTag;

/**
 * Detail templates, list tags, cms:videoplayer, data APIs, video/reladata.
 */
public class TemplateTagApiTest extends MediaTestBase {

	/**
	 * A content through its content type, without an upload; fields are name/value pairs set as
	 * the editor does, extension columns (Path, FileName, ...) also on the extension row.
	 */
	private static IContent add(ZCCatalog catalog, String title, String... fields) {
		IContent c = newContent(catalog, title, null);
		// fields alternates name and value, so an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			c.setField(fields[i], fields[i + 1]);
			// Types without an extension table have no extension row, so their values go only
			// through setField.
			if (c.getExtendDAO() != null) {
				c.getExtendDAO().setV(fields[i], fields[i + 1]);
			}
		}
		// The content must be given commit's transaction before insert, so that its rows are
		// written when that transaction commits.
		commit(t -> {
			c.setTransaction(t);
			c.insert();
		});
		return c;
	}

	/**
	 * Inserts a picture row of the group directly, with no file on disk, so only the group's
	 * picture count and file names can be checked against it.
	 */
	private static void picture(IContent group, String fileName) {
		ZCImage img = new ZCImage();
		img.setID(NoUtil.getMaxID("ZCImageID"));
		img.setGroupID(group.getID());
		img.setSiteID(group.getSiteID());
		img.setPath("upload/image/");
		img.setFileName(fileName);
		commit(t -> t.insert(img));
	}

	private static ExecuteContext context(ZCSite site) {
		ExecuteContext ctx = new ExecuteContext();
		ctx.put("Site.ID", site.getID());
		ctx.put("Site.URL", site.getURL());
		ctx.put("FrontAppContext", "/");
		return ctx;
	}

	/**
	 * Evaluates the Content entry of the context that the registered detail template builds for c
	 * on the "pc" platform.
	 */
	private static Mapx<String, Object> detail(String template, IContent c) {
		AbstractDetailTemplate t = (AbstractDetailTemplate) ServiceRegistry.get("TemplateTypeService", template);
		return t.getContext(c, "pc", false).evalMap("Content");
	}

	private static DataTable tag(String name, ZCSite site) {
		return ((AbstractContentListTag) ServiceRegistry.get("TagService", name)).run(context(site));
	}

	/**
	 * params alternates key and value, so ("SiteID", 5, "PageSize", 10) gives {SiteID=5,
	 * PageSize=10}; a key that is not a String fails the cast.
	 */
	private static DataTable api(String id, Object... params) {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (int i = 0; i < params.length; i += 2) {
			map.put((String) params[i], params[i + 1]);
		}
		return ((AbstractContentDataAPIMethod) ServiceRegistry.get("APIMethodService", id)).execute(map);
	}

	@Test
	void detailContextsGiveAbsolutePaths() {
		ZCSite site = site("detail");
		String url = site.getURL();
		ZCCatalog videos = catalog(site, "Video", "");
		IContent audio = add(catalog(site, "Audio", ""), "a", "Path", "upload/a/", "FileName", "1.mp3");
		IContent file = add(catalog(site, "File", ""), "f", "Path", "upload/f/", "FileName", "2.pdf");
		IContent video = add(videos, "v", "Path", "upload/v/", "FileName", "3.flv", "ConfigProps",
				"PlayHtml=<embed src=\"@{Prefix}p.swf\">");
		IContent web = add(videos, "w", "IsExternalURL", "Y", "ExternalSource", "http://localhost/w.flv");
		// Relative paths come back prefixed by the site URL: with URL U and Path upload/a/, Path
		// is U + upload/a/ and AudioPath is U + upload/a/1.mp3.
		Mapx<String, Object> map = detail("AudioDetail", audio);
		assertEquals(url + "upload/a/", map.get("Path"));
		assertEquals(url + "upload/a/1.mp3", map.get("AudioPath"));
		assertEquals(url + "upload/f/2.pdf", detail("FileDetail", file).get("FilePath"));
		map = detail("VideoDetail", video);
		assertEquals(url + "upload/v/3.flv", map.get("VideoPath"));
		// @{Prefix} in PlayHtml is replaced by the site URL as well, while an external video keeps
		// its ExternalSource unchanged as VideoPath.
		assertEquals("<embed src=\"" + url + "p.swf\">", map.get("PlayHtml"));
		assertEquals("http://localhost/w.flv", detail("VideoDetail", web).get("VideoPath"));
	}

	@Test
	void listTagsGiveTheSitesContents() {
		ZCSite site = site("tags");
		String url = site.getURL();
		// Each type gets its own catalog with two contents. Row 1 holds the second content added,
		// and its TypePath column joins the site URL, Path and FileName, e.g. U +
		// upload/x/2.Audio.
		for (String type : new String[] { "Audio", "File", "Video" }) {
			ZCCatalog catalog = catalog(site, type, "");
			add(catalog, type + "1", "Path", "upload/x/", "FileName", "1." + type);
			add(catalog, type + "2", "Path", "upload/x/", "FileName", "2." + type);
			DataTable dt = tag("cms:" + type.toLowerCase(), site);
			assertEquals(2, dt.getRowCount(), type);
			assertEquals(type + "2", dt.getString(1, "Name"));
			assertEquals(url + "upload/x/2." + type, dt.getString(1, type + "Path"));
		}
		ZCCatalog images = catalog(site, "Image", "");
		// Groups are added without fields and their pictures are inserted separately, so Quantity
		// is 2 for g1 and 0 for g2.
		IContent group = add(images, "g1");
		picture(group, "1.png");
		picture(group, "2.png");
		add(images, "g2");
		DataTable dt = tag("cms:imagegroup", site);
		assertEquals(2, dt.getRowCount());
		assertEquals("g1", dt.getString(0, "Title"));
		assertEquals(2, dt.getInt(0, "Quantity"));
		assertEquals(0, dt.getInt(1, "Quantity"));
	}

	@Test
	void copiesShowTheirSourcesFields() {
		ZCSite site = site("copies");
		IContent source = add(catalog(site, "Video", ""), "v", "Path", "upload/v/", "FileName", "1.flv");
		ZCCatalog other = catalog(site, "Video", "");
		IContent[] copy = new IContent[1];
		// Both copies, of types 2 and 3, go into another catalog in one transaction, but only the
		// type-2 copy is kept.
		commit(t -> {
			source.setTransaction(t);
			copy[0] = source.copy(other, 2);
			source.copy(other, 3);
		});
		// Only the source is changed and saved afterwards; the copies are never updated
		// themselves.
		source.setField("Title", "renamed");
		source.getExtendDAO().setV("FileName", "2.flv");
		commit(t -> {
			source.setTransaction(t);
			source.save();
		});
		DataTable dt = tag("cms:video", site);
		assertEquals(3, dt.getRowCount());
		// Every row shows the source's current title and file. The type-2 copy is listed under its
		// own ID, while the other rows carry the source's ID.
		for (int i = 0; i < 3; i++) {
			int type = dt.getInt(i, "CopyType");
			assertEquals(type == 2 ? copy[0].getID() : source.getID(), dt.getLong(i, "ID"));
			assertEquals("renamed", dt.getString(i, "Title"));
			assertEquals(site.getURL() + "upload/v/2.flv", dt.getString(i, "VideoPath"));
		}
	}

	@Test
	void videoPlayerWritesTheEmbedHtml() throws Exception {
		ZCSite site = site("player");
		SimpleTag tag = (SimpleTag) ServiceRegistry.get("TagService", "cms:videoplayer");
		// Each case is path, expected embed type and an expected fragment. The .flv goes in as a
		// file= parameter and the others as src; relative paths come out as ../../ followed by the
		// path, and an absolute URL is kept as it is.
		String[][] cases = { { "upload/v/1.flv", "application/x-shockwave-flash", "file=../../upload/v/1.flv&" },
				{ "upload/v/2.rmvb", "audio/x-pn-realaudio-plugin", " src=\"../../upload/v/2.rmvb\"" },
				{ "http://localhost/3.wmv", "application/x-mplayer2", " src=\"http://localhost/3.wmv\"" } };
		// Attributes stay on the single tag instance between runs, so width and height are set
		// once for every case.
		tag.setAttribute("width", "400");
		tag.setAttribute("height", "300");
		for (String[] c : cases) {
			tag.setAttribute("path", c[0]);
			String html = tag.run(context(site));
			assertTrue(html.startsWith("<embed type=\"" + c[1] + "\" width=\"400\" height=\"300\""), html);
			assertTrue(html.contains(c[2]), html);
		}
		// An escaped HTML path is unescaped and written out as it is, with no embed around it.
		tag.setAttribute("path", "&lt;iframe src=&quot;v.html&quot;&gt;&lt;/iframe&gt;");
		assertEquals("<iframe src=\"v.html\"></iframe>", tag.run(context(site)));
		tag.setAttribute("path", "");
		// An empty path makes the tag throw instead of writing an empty player.
		assertThrows(TemplateRuntimeException.class, () -> tag.run(context(site)));
	}

	@Test
	void dataApisGiveOneOrAList() {
		ZCSite site = site("api");
		for (String type : new String[] { "Audio", "File", "Image" }) {
			ZCCatalog catalog = catalog(site, type, "");
			IContent first = add(catalog, type + "1", "Path", "upload/x/", "FileName", "1.x");
			IContent second = add(catalog, type + "2");
			// Image contents are served by the imagegroup API.
			String api = type.equals("Image") ? "imagegroup" : type.toLowerCase();
			// With ID, the API returns only that content; FileName is checked only for Audio and
			// File.
			DataTable one = api(api, "ID", String.valueOf(first.getID()));
			assertEquals(1, one.getRowCount());
			assertEquals(type + "1", one.getString(0, "Title"));
			if (!type.equals("Image")) {
				assertEquals("1.x", one.getString(0, "FileName"));
			}
			// Without ID, the API lists the site's contents of the type. _RowNo counts from 1, and
			// Link is "/" + catalog path + ID + ".shtml", so catalog path a/ and ID 7 give
			// /a/7.shtml.
			DataTable list = api(api, "SiteID", site.getID());
			assertEquals(2, list.getRowCount(), api);
			assertEquals(2, list.getInt(1, "_RowNo"));
			assertEquals("/" + catalog.getPath() + second.getID() + ".shtml", list.getString(1, "Link"));
			if (type.equals("Image")) {
				picture(first, "1.png");
				picture(first, "2.png");
				// loaddetail with columns=FileName adds an Images JSON array to each group that
				// holds only that column, in insertion order, and [] for a group without pictures.
				list = api(api, "SiteID", site.getID(), "loaddetail", "true", "columns", "FileName");
				assertEquals("[{\"FileName\":\"1.png\"},{\"FileName\":\"2.png\"}]", list.getString(0, "Images"));
				assertEquals("[]", list.getString(1, "Images"));
			}
		}
	}

	@Test
	void relatedVideosAsJson() {
		ZCSite site = site("rela");
		ZCCatalog videos = catalog(site, "Video", "");
		IContent r1 = add(videos, "r1", "Duration", "90", "HitCount", "5", "LogoFile", "upload/v/1.jpg");
		IContent r2 = add(videos, "r2", "Duration", "3725");
		// an uploaded video, whose cover is captured on insert
		IContent r3 = insert(videos, "r3", video("rela3.mp4"));
		IContent v = add(videos, "v", "RelaIDs", r1.getID() + "," + r2.getID() + "," + r3.getID());
		IContent alone = add(videos, "alone");
		String prefix = "http://localhost/p/";
		String item = "{\"title\":\"%s\",\"totalTime\":\"%s\",\"playAmount\":\"%s\",\"playLink\":\"%s\",\"picUrl\":\"%s\"}";
		String link = prefix + videos.getPath();
		// The cover captured on insert must exist, because its path is used in the expected JSON.
		assertTrue(r3.getLogoFile().endsWith(".jpg"), r3.getLogoFile());
		// In each item, totalTime is Duration in seconds as hh:mm:ss (90 gives 00:01:30, 3725
		// gives 01:02:05), and playAmount is HitCount or empty. playLink is prefix + catalog path
		// + ID + .shtml, and picUrl is prefix + LogoFile, or only the prefix when there is no
		// logo.
		assertEquals("{\"status\":\"1\",\"reqInfo\":\"\",\"recommendItems\":["
				+ String.format(item, "r1", "00:01:30", "5", link + r1.getID() + ".shtml", prefix + "upload/v/1.jpg") + ","
				+ String.format(item, "r2", "01:02:05", "", link + r2.getID() + ".shtml", prefix) + ","
				+ String.format(item, "r3", "00:00:02", "", link + r3.getID() + ".shtml", prefix + r3.getLogoFile()) + "]}",
				reladata(v.getID(), prefix));
		// ID 0 and a video without RelaIDs both give an empty body, not an empty recommendItems
		// list.
		assertEquals("", reladata(0, prefix));
		assertEquals("", reladata(alone.getID(), prefix));
	}

	/**
	 * Calls the UI action directly with a request of id and prefix, and returns what it wrote to
	 * the ZAction body.
	 */
	private static String reladata(long id, String prefix) {
		VideoServiceUI ui = new VideoServiceUI();
		Mapx<String, Object> request = new Mapx<String, Object>();
		request.put("id", id);
		request.put("prefix", prefix);
		ui.setRequest(request);
		ZAction za = new ZAction();
		ui.getRelaVideoJSON(za);
		return za.body.toString();
	}
}
