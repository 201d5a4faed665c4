/* Stand-in for the CMS host (not the product): resource files under the site root, resource URLs, IDs and folders. */
package com.fenvoza.contentcore.resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCResources;

public class ResourceBL {
	public static void addResourceFile(FileItem item, ZCResources res) {
		try (InputStream in = item.getInputStream()) {
			Files.copy(in, target(res), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void addResourceFile(byte[] bytes, ZCResources res) {
		try {
			Files.write(target(res), bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static Path target(ZCResources res) throws IOException {
		Path p = Paths.get(SiteUtil.getSiteRoot(res.getSiteID()) + res.getPath());
		Files.createDirectories(p.getParent());
		return p;
	}

	public static String getAbsoluteURL(String path, AbstractExecuteContext context) {
		String p = path == null ? "" : path;
		if (p.startsWith("http://") || p.startsWith("https://") || p.startsWith("/")) {
			return p;
		}
		return context.eval("Site.URL") + p;
	}

	public static long getResourcesMaxID() {
		return NoUtil.getMaxID("ResourceID");
	}

	public static String getResourceRelativeDirectory(long siteID, String type, Date date) {
		return "upload/" + type + "/" + new SimpleDateFormat("yyyyMMdd").format(date) + "/";
	}
}
