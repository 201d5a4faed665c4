/*
 * Shared fixture for the media tests: it loads the plug-ins once per test class with an admin user
 * holding every privilege, then offers factories for sites, catalogs, contents and ffmpeg-made
 * media files. Each database factory takes a fresh ID from NoUtil and inserts through commit, so
 * repeated calls make distinct rows. commit runs a block in a new Transaction and fails the test
 * with the transaction's message when commit returns false.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.plugin.PluginLoader;
import com.fenvoza.framework.thirdparty.commons.fileupload.DiskFileItem;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

/**
 * Boots the stand-in host through the plug-in's start, as the host does, and makes sites, catalogs,
 * contents and media files (with ffmpeg) for the tests.
 */
public abstract class MediaTestBase {
	/**
	 * A sibling of the app directory: the default "target/testapp/" resolves to target/testmedia
	 * under the working directory; the media.app.dir property overrides the base.
	 */
	protected static final File MEDIA = new File(
			new File(System.getProperty("media.app.dir", "target/testapp/")).getAbsoluteFile().getParentFile(), "testmedia");

	@BeforeAll
	static void boot() {
		PluginLoader.load();
		User.setUserName("admin");
		User.setBranchInnerCode("0001");
		User.addPriv("*");
	}

	protected static ZCSite site(String name) {
		ZCSite site = new ZCSite();
		site.setID(NoUtil.getMaxID("SiteID"));
		site.setName(name);
		// Path is the name plus the ID, e.g. "img7", which keeps sites with one name apart; the
		// URL ends in a slash so relative paths append directly.
		site.setPath(name + site.getID());
		site.setURL("http://localhost/" + site.getPath() + "/");
		commit(t -> t.insert(site));
		return site;
	}

	protected static ZCCatalog catalog(ZCSite site, String contentType, String configProps) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(NoUtil.getMaxID("CatalogID"));
		catalog.setSiteID(site.getID());
		catalog.setName(contentType + catalog.getID());
		// The ID is zero-padded to six digits, so 42 becomes "000042".
		catalog.setInnerCode(String.format("%06d", catalog.getID()));
		catalog.setBranchInnerCode("0001");
		catalog.setContentType(contentType);
		catalog.setPath(contentType.toLowerCase() + catalog.getID() + "/");
		catalog.setConfigProps(configProps);
		commit(t -> t.insert(catalog));
		return catalog;
	}

	/**
	 * A new content of the catalog's type as the content editor makes it; upload may be null.
	 */
	protected static IContent newContent(ZCCatalog catalog, String title, File upload) {
		// The content comes from the type registered for the catalog's content type, and its
		// fields are set as strings.
		IContent c = ContentTypeService.getContentType(catalog.getContentType()).newContent();
		c.setField("Title", title);
		c.setField("SiteID", String.valueOf(catalog.getSiteID()));
		c.setField("CatalogID", String.valueOf(catalog.getID()));
		c.setField("CatalogInnerCode", catalog.getInnerCode());
		c.setField("AddUser", "admin");
		if (upload != null) {
			c.setProp("FileItem", new DiskFileItem(upload));
		}
		return c;
	}

	protected static IContent insert(ZCCatalog catalog, String title, File upload) {
		IContent c = newContent(catalog, title, upload);
		commit(t -> {
			c.setTransaction(t);
			c.insert();
		});
		return c;
	}

	protected static void commit(java.util.function.Consumer<Transaction> work) {
		Transaction t = new Transaction();
		work.accept(t);
		assertTrue(t.commit(), t.getExceptionMessage());
	}

	protected static File siteFile(long siteID, String path) {
		// The relative path is appended to the site root string as it stands.
		return new File(SiteUtil.getSiteRoot(siteID) + path);
	}

	/**
	 * Makes a media file with ffmpeg from one of its built-in sources, e.g.
	 * media("a.mp3", "sine=frequency=440:duration=2").
	 */
	protected static File media(String name, String source, String... extra) {
		MEDIA.mkdirs();
		File f = new File(MEDIA, name);
		// -nostdin stops ffmpeg from reading the console, -y overwrites an existing file, and -f
		// lavfi reads the built-in source as input. Extra options follow the input, so they apply
		// to the output.
		List<String> cmd = new ArrayList<String>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", source));
		cmd.addAll(List.of(extra));
		cmd.add(f.getPath());
		try {
			// A non-zero exit code fails the assertion. Its error is not an Exception, so it
			// passes the catch below unwrapped.
			assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return f;
	}

	protected static File audio(String name) {
		return media(name, "sine=frequency=440:duration=2");
	}

	protected static File video(String name) {
		return media(name, "testsrc=size=320x240:rate=10", "-t", "2");
	}

	protected static File image(String name) {
		return media(name, "color=red:size=64x48", "-frames:v", "1");
	}
}
