/*
 * Exercises the gallery content type against the booted host: it builds galleries of real image
 * files, publishes their script, copies, moves and deletes them, fills script placeholders before
 * publish, and drives the list, history and selector handlers. SITE, CAT and PNG are created once
 * per class, and each test builds its own gallery through gallery(), which commits all three
 * resources and ZCImage rows in one transaction. Assertions read the database with Q queries and
 * check files under the site root through siteFile.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.ExecuteContext;
import com.fenvoza.framework.thirdparty.commons.fileupload.DiskFileItem;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.media.bl.ImageGroupBL;
import com.fenvoza.media.ui.ImageGroupSelectorUI;
import com.fenvoza.media.ui.ImageHistoryUI;
import com.fenvoza.media.ui.ImageListUI;
import com.fenvoza.media.util.Image;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCSite;

/**
 * The gallery content, its script, the before-publish placeholders and the admin handlers.
 */
public class ImageGroupTest extends MediaTestBase {
	/**
	 * Built when the class loads, so every test shares one site and one Image catalog with empty
	 * config props.
	 */
	private static final ZCSite SITE = site("img");
	private static final ZCCatalog CAT = catalog(SITE, "Image", "");
	/**
	 * One 64x48 single-frame PNG made by ffmpeg; every gallery image is uploaded from this same
	 * file.
	 */
	private static final File PNG = media("g.png", "color=red:size=64x48", "-frames:v", "1");

	/** Three images as the host's upload adds them (resource, file, thumbnail, ZCImage row); OrderFlag 3, 2, 1. */
	private static IContent gallery(ZCCatalog cat, String title, boolean logo) {
		// The content row is inserted and committed first, so its ID exists to be used as each
		// image's GroupID.
		IContent c = insert(cat, title, null);
		commit(t -> {
			for (int i = 1; i <= 3; i++) {
				// Each pass adds a separate resource from the same PNG, so the three images get
				// three distinct stored files.
				var res = new ResourceManager("admin", t).add("g.png", PNG.length(), cat.getID(), cat.getSiteID());
				ResourceBL.addResourceFile(new DiskFileItem(PNG), res);
				// Writes the thumbnail beside the stored file; filesIn expects it under the name
				// with "_120x120" before ".png".
				ZImageUtil.saveThumbnail(siteFile(cat.getSiteID(), res.getPath()).getPath());
				ZCImage img = new ZCImage();
				// OrderFlag is 4 - i, so cap1 gets 3, cap2 gets 2 and cap3 gets 1. Path keeps only
				// the directory with its trailing slash: for "upload/a/g.png" it is "upload/a/".
				img.setValue(req("ID", NoUtil.getMaxID("ZCImageID"), "SiteID", cat.getSiteID(), "CatalogID", cat.getID(),
						"GroupID", c.getID(), "Info", "cap" + i, "OrderFlag", 4 - i, "FileName", res.getName(),
						"Path", res.getPath().substring(0, res.getPath().lastIndexOf('/') + 1)));
				// Links the image ID to its resource; deleteAndResources checks that these
				// ZCResourcesRela rows are removed again.
				ResourceRelaBL.addRelationship(img.getID(), "Image", res, t);
				t.insert(img);
				// The logo is the second image (OrderFlag 2), which is row 1 once images() sorts
				// by OrderFlag.
				if (logo && i == 2) {
					c.setField("LogoFile", res.getPath());
					c.setTransaction(t);
					c.save();
				}
			}
		});
		return c;
	}

	/**
	 * Pairs alternate key, value; keys must be Strings, and an odd argument count ends in an
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Mapx<String, Object> req(Object... kv) {
		Mapx<String, Object> m = new Mapx<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static DataTable images(long groupID) {
		// Ascending OrderFlag, so a fresh gallery reads cap3, cap2, cap1.
		return new Q("select * from ZCImage where GroupID=? order by OrderFlag", groupID).fetch();
	}

	/** Each image's file and thumbnail are under the site root. */
	private static void filesIn(ZCSite site, DataTable dt) {
		for (var row : dt) {
			String path = row.getString("Path") + row.getString("FileName");
			assertTrue(siteFile(site.getID(), path).exists(), path);
			assertTrue(siteFile(site.getID(), path.replace(".png", "_120x120.png")).exists(), path);
		}
	}

	private static void publish(IContent c) {
		commit(t -> {
			c.setTransaction(t);
			c.publish();
		});
	}

	@Test
	void publishWritesScript() throws Exception {
		IContent c = gallery(CAT, "Trip", false);
		// Puts quotes into cap1's caption (OrderFlag 3) so the script output must escape them.
		new Q("update ZCImage set Info=? where GroupID=? and OrderFlag=3", "say \"hi\"", c.getID()).executeNoQuery();
		File js = siteFile(SITE.getID(), "upload/imagegroup/imagegroup_" + c.getID() + ".js");
		// Before publish the generated script file exists but is empty.
		ImageGroupBL.generateJS((ImageContent) c, "pc");
		assertEquals("", Files.readString(js.toPath()));
		publish(c);
		String s = Files.readString(js.toPath());
		String urls = "";
		for (var row : images(c.getID())) {
			// Each URL is quoted and prefixed with a comma; substring(1) drops the first comma to
			// match the script's array text.
			urls += ",\"" + SITE.getURL() + row.getString("Path") + row.getString("FileName") + "\"";
		}
		assertTrue(s.contains("[" + urls.substring(1) + "]"), s);
		// Captions appear in ascending OrderFlag order, with the inner quotes backslash-escaped.
		assertTrue(s.contains("[\"cap3\",\"cap2\",\"say \\\"hi\\\"\"]") && s.contains("\"Trip\""), s);
		assertTrue(siteFile(SITE.getID(), "js/imggallery.js").exists());
		// Publishing is expected to leave the content with status 30.
		assertEquals(30, new Q("select Status from ZCContent where ID=?", c.getID()).executeInt());
	}

	@Test
	void copyToAnotherCatalog() {
		IContent c = gallery(CAT, "Src", true);
		ZCCatalog cat2 = catalog(SITE, "Image", "");
		// A one-element array, because the lambda cannot assign to a local variable.
		IContent[] copy = new IContent[1];
		commit(t -> {
			c.setTransaction(t);
			copy[0] = c.copy(cat2, 1);
		});
		DataTable src = images(c.getID()), dt = images(copy[0].getID());
		assertEquals(3, dt.getRowCount());
		for (int i = 0; i < 3; i++) {
			// Rows are compared in OrderFlag order, and each copied image has a new ID.
			assertNotEquals(src.getLong(i, "ID"), dt.getLong(i, "ID"));
		}
		filesIn(SITE, dt);
		String logo = new Q("select LogoFile from ZCContent where ID=?", copy[0].getID()).executeString();
		// The copy's LogoFile must name the copy's own second image, not the source's file.
		assertEquals(dt.getString(1, "Path") + dt.getString(1, "FileName"), logo);
	}

	@Test
	void moveToAnotherSite() {
		IContent c = gallery(CAT, "Moved", false);
		ZCSite site2 = site("img2");
		commit(t -> {
			c.setTransaction(t);
			c.move(catalog(site2, "Image", ""));
		});
		// After a cross-site move, each image file and thumbnail must exist under the new site's
		// root.
		filesIn(site2, images(c.getID()));
		assertEquals(site2.getID(), new Q("select SiteID from ZCContent where ID=?", c.getID()).executeLong());
	}

	@Test
	void deleteAndResources() {
		IContent c = gallery(CAT, "Gone", true);
		assertEquals(3, c.getResources().size());
		// Builds a comma-led ID list; substring(1) later drops the leading comma for the in()
		// clause.
		String ids = "";
		for (var row : images(c.getID())) {
			ids += "," + row.getLong("ID");
		}
		commit(t -> {
			c.setTransaction(t);
			c.delete();
		});
		assertEquals(0, images(c.getID()).getRowCount());
		// Deleting backs up all three images with the memo 'Delete' before removing the live rows.
		assertEquals(3, new Q("select count(*) from BZCImage where GroupID=? and BackupMemo='Delete'", c.getID())
				.executeInt());
		assertEquals(0, new Q("select count(*) from ZCResourcesRela where ContentTypeID='Image'").and().in("ContentID",
				ids.substring(1)).executeInt());
	}

	@Test
	void placeholdersBeforePublish() {
		IContent c = gallery(CAT, "Article", false);
		publish(c);
		String path = ImageGroupBL.getJSFilePath(c.getContentDAO());
		File js = siteFile(SITE.getID(), path);
		// The script file is removed so that the final exists() check proves the before-publish
		// hook wrote it again.
		js.delete();
		// The second span has another gallery's ID, and its text must survive untouched.
		String span = "<span id=\"imagegroupjs_" + c.getID() + "\">x</span><span id=\"imagegroupjs_99999\">keep</span>";
		ExecuteContext ctx = new ExecuteContext();
		ctx.put("Site.ID", SITE.getID());
		ctx.put("Site.URL", SITE.getURL());
		for (boolean preview : new boolean[] { false, true }) {
			// A new article map on each pass, because the hook rewrites Content in place.
			Mapx<String, Object> article = new Mapx<String, Object>();
			article.put("Content", span);
			ctx.put("Article", article);
			ctx.setPreview(preview);
			ExtendManager.invoke("com.fenvoza.contentcore.BeforeContentPublish", CAT, ctx);
			// Preview mode points at the editor preview handler; otherwise the script's site URL
			// is used.
			String src = preview ? "/imagegroup/editorPreview?ID=" + c.getID() : SITE.getURL() + path;
			assertEquals(span.replace(">x<", "><script src='" + src + "'></script><"), article.getString("Content"));
		}
		assertTrue(js.exists());
	}

	@Test
	void imageList() {
		IContent c = gallery(CAT, "List", false);
		DataTable dt = images(c.getID());
		// In OrderFlag order: id1 is cap3 (1), id2 is the logo slot (2), id3 is cap1 (3).
		long id1 = dt.getLong(0, "ID"), id2 = dt.getLong(1, "ID"), id3 = dt.getLong(2, "ID");
		ImageListUI ui = new ImageListUI();
		ui.setRequest(req("GroupID", c.getID(), "ID", id2));
		// Setting the cover needs both GroupID and ID; without ID it returns status 0 (see below).
		ui.setCover();
		assertEquals(1, ui.getResponse().getStatus());
		ui.setRequest(req("ContentID", c.getID()));
		DataListAction dla = new DataListAction();
		ui.bindDataList(dla);
		DataTable list = dla.getDataSource();
		assertEquals(3, dla.getTotal());
		// The list shows the highest OrderFlag first, so id3 comes before id2.
		assertEquals(id3, list.getLong(0, "ID"));
		String path = list.getString(1, "Path") + list.getString(1, "FileName");
		assertEquals(path, list.getString(1, "ImagePath"));
		assertEquals(path.replace(".png", "_120x120.png"), list.getString(1, "ThumbnailPath"));
		assertEquals("/preview/" + SITE.getPath() + "/", list.getString(1, "Prefix"));
		// Row 1 (id2) carries the cover marker after the setCover call above.
		assertEquals("封面", list.getString(1, "IsLogo"));
		ui.setRequest(req("ID", id2));
		Mapx<String, Object> view = ui.initView();
		// Neighbours follow the list's descending order: back is id3, next is id1.
		assertEquals(id3, view.getLong("backID"));
		assertEquals(id1, view.getLong("nextID"));
		ui.setRequest(req("ID", id1, "TargetOrderFlag", "3", "CatalogID", CAT.getID()));
		// Moving id1 to OrderFlag 3 makes it the last row in ascending order.
		ui.dl1DataSort();
		assertEquals(1, ui.getResponse().getStatus());
		assertEquals(id1, images(c.getID()).getLong(2, "ID"));
		ui.setRequest(req("GroupID", c.getID()));
		ui.setCover();
		assertEquals(0, ui.getResponse().getStatus());
		// A target OrderFlag of 0 is rejected with status 0, and a missing one fails to parse.
		ui.setRequest(req("ID", id1, "TargetOrderFlag", "0"));
		ui.dl1DataSort();
		assertEquals(0, ui.getResponse().getStatus());
		ui.setRequest(req("ID", id1));
		assertThrows(NumberFormatException.class, ui::dl1DataSort);
		// a group of 21 images shows one page of 20
		commit(t -> {
			// Bare rows with only a path and file name bring the group to 21.
			for (int i = 0; i < 18; i++) {
				ZCImage img = new ZCImage();
				img.setValue(req("ID", NoUtil.getMaxID("ZCImageID"), "GroupID", c.getID(), "Path", "upload/", "FileName", i + ".png"));
				t.insert(img);
			}
		});
		ui.setRequest(req("ContentID", c.getID()));
		ui.bindDataList(dla = new DataListAction());
		assertEquals(21, dla.getTotal());
		assertEquals(20, dla.getDataSource().getRowCount());
	}

	@Test
	void imageHistory() {
		IContent c = gallery(CAT, "History", false);
		long id = images(c.getID()).getLong(0, "ID");
		// Each save of the first image adds a history backup; the list then holds two.
		for (String info : new String[] { "v2", "v3" }) {
			commit(t -> {
				Image img = new Image();
				img.setProperties(req("ID", id, "Info", info));
				img.setTransaction(t);
				img.save();
			});
		}
		ImageHistoryUI ui = new ImageHistoryUI();
		ui.setRequest(req("ID", id));
		DataListAction dga = new DataListAction();
		ui.historyDataBind(dga);
		assertEquals(2, dga.getTotal());
		DataTable dt = dga.getDataSource();
		// Newest backup first: row 0 holds v2, and row 1 holds the original cap3 state.
		assertEquals("v2", dt.getString(0, "Info"));
		assertTrue(dt.getString(0, "ThumbnailPath").endsWith("_120x120.png"));
		String first = dt.getString(1, "BackupNo");
		ui.setRequest(req("ImageID", id, "BackupNo", first));
		// Restoring the older backup puts cap3 back as the live Info.
		ui.saveAsNewVersion();
		assertEquals(1, ui.getResponse().getStatus());
		assertEquals("cap3", new Q("select Info from ZCImage where ID=?", id).executeString());
		ui.setRequest(req("BackupNo", first));
		ui.del();
		// After the restore and the deletion of one backup, two History backups of this image
		// remain.
		assertEquals(2, new Q("select count(*) from BZCImage where ID=? and BackupMemo='History'", id).executeInt());
	}

	@Test
	void groupSelector() {
		ZCCatalog cat = catalog(SITE, "Image", "");
		IContent a = insert(cat, "Alpha", null), b = insert(cat, "Beta", null);
		// Draft is never published, so the selector's total of 2 leaves it out.
		insert(cat, "Draft", null);
		publish(a);
		publish(b);
		// Sets the current site to SITE before the selector binds its list.
		SiteBL.setCurrentSite(SITE.getID());
		ImageGroupSelectorUI ui = new ImageGroupSelectorUI();
		ui.setRequest(req("CatalogID", cat.getID(), "OrderType", "AddTime"));
		DataListAction dla = new DataListAction();
		ui.bindList(dla);
		assertEquals(2, dla.getTotal());
		// With AddTime ordering, the later-added Beta comes first.
		assertEquals(b.getID(), dla.getDataSource().getLong(0, "ID"));
		assertTrue(dla.getDataSource().getString(0, "Path").endsWith("upload/imagegroup/imagegroup_" + b.getID() + ".js"));
		// The keyword matches part of a title: "lph" finds only Alpha.
		ui.setRequest(req("CatalogID", cat.getID(), "Keyword", "lph"));
		ui.bindList(dla = new DataListAction());
		assertEquals("Alpha", dla.getDataSource().getString(0, "Title"));
		assertEquals(1, dla.getDataSource().getRowCount());
	}
}
