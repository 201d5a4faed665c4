/*
 * Drops video files into a catalog's scan folder under the site root, runs the scan task fetched
 * from ServiceRegistry, and reads the resulting contents back through a join of ZCContent and
 * ZCVideo. The tests cover a normal run followed by a repeat, a second run after one that threw,
 * and a catalog whose site row does not exist. For that last case the task is expected only to log
 * a warning naming the catalog and to add nothing.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.plugin.ServiceRegistry;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.media.bl.VideoScanner;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

/**
 * The registered video scan task turns the videos dropped in a Video catalog's scan folder into
 * Video contents of that catalog, converting those not in the catalog's format.
 */
public class VideoScanTest extends MediaTestBase {

	/**
	 * The task is executed on the test thread, so an exception it throws reaches the caller, as
	 * assertThrows relies on.
	 */
	private static void scan() {
		((SystemTask) ServiceRegistry.get("SystemTaskService", "com.fenvoza.media.impl.VideoScanTask")).execute();
	}

	private static DataTable videos(ZCCatalog catalog) {
		return new Q("select c.Title, v.Path, v.FileName from ZCContent c join ZCVideo v on c.ID=v.ID"
				+ " where c.CatalogID=? and c.ContentTypeID='Video'", catalog.getID()).fetch();
	}

	@Test
	void scanAddsEachVideoOnce() {
		ZCSite site = site("scan");
		ZCCatalog catalog = catalog(site, "Video", "VideoFormatType=mp4");
		// The scan folder is the site root + VideoScanner.VideoFtpDirectory + the catalog path. It
		// is cleared first so that leftovers from an earlier run add no contents.
		File dir = new File(SiteUtil.getSiteRoot(site.getID()) + VideoScanner.VideoFtpDirectory + catalog.getPath());
		FileUtil.delete(dir);
		dir.mkdirs();
		FileUtil.copy(video("scan1.mp4"), dir + "/first.mp4");
		// The catalog's VideoFormatType is mp4, so the .avi has to be converted. Both results must
		// be non-empty .mp4 files titled by the source name without its extension.
		FileUtil.copy(video("scan2.avi"), dir + "/second.avi");
		scan();
		DataTable dt = videos(catalog);
		Set<String> titles = new TreeSet<String>();
		for (DataRow dr : dt) {
			titles.add(dr.getString("Title"));
			File f = siteFile(site.getID(), dr.getString("Path") + dr.getString("FileName"));
			assertTrue(f.length() > 0, f.getPath());
			assertTrue(dr.getString("FileName").endsWith(".mp4"), dr.getString("FileName"));
		}
		assertEquals(Set.of("first", "second"), titles);
		// The scan empties the folder, which is why the second scan adds nothing and the count
		// stays at 2.
		assertEquals(0, dir.list().length, String.join(",", dir.list()));
		scan();
		assertEquals(2, videos(catalog).getRowCount());
	}

	@Test
	void scanRunsAgainAfterAFailedScan() throws Exception {
		ZCSite site = site("scanfail");
		ZCCatalog catalog = catalog(site, "Video", "VideoFormatType=mp4");
		File dir = new File(SiteUtil.getSiteRoot(site.getID()) + VideoScanner.VideoFtpDirectory + catalog.getPath());
		// a plain file where the catalog's scan folder should be makes the scan fail
		FileUtil.delete(dir);
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile());
		// After the failed run, the plain file is replaced by a real folder, and the next scan
		// must still process it and add exactly one content.
		assertThrows(RuntimeException.class, VideoScanTest::scan);
		dir.delete();
		dir.mkdirs();
		FileUtil.copy(video("scan3.mp4"), dir + "/third.mp4");
		scan();
		assertEquals(1, videos(catalog).getRowCount());
	}

	@Test
	void catalogWithoutSiteIsSkipped() {
		// The site is never inserted, only given a fresh ID and a path, so the catalog refers to a
		// site that does not exist.
		ZCSite gone = new ZCSite();
		gone.setID(NoUtil.getMaxID("SiteID"));
		gone.setPath("gone");
		ZCCatalog catalog = catalog(gone, "Video", "VideoFormatType=mp4");
		List<String> warnings = new ArrayList<String>();
		// Collects only WARNING messages; it is attached to the com.fenvoza logger and removed in
		// finally, so it does not outlive the test.
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord r) {
				if (r.getLevel() == Level.WARNING) {
					warnings.add(r.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger.getLogger("com.fenvoza").addHandler(handler);
		try {
			scan();
		} finally {
			Logger.getLogger("com.fenvoza").removeHandler(handler);
		}
		assertTrue(warnings.stream().anyMatch(w -> w.contains(catalog.getName())), warnings.toString());
		assertEquals(0, videos(catalog).getRowCount());
	}
}
