/* Stand-in for the CMS host (not the product): copies a plug-in resource file into the site root when missing or different. */
package com.fenvoza.contentcore.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import com.fenvoza.framework.Config;

public class TemplateUtil {
	// src is read like UIResourceFile: under the application folder, else from the classpath
	public static void tryUpdateSiteFile(String src, String dest, Long siteID, String platformID) {
		File local = new File(Config.getContextRealPath() + src);
		try (InputStream in = local.exists() ? new FileInputStream(local)
				: TemplateUtil.class.getClassLoader().getResourceAsStream(src)) {
			if (in == null) {
				return;
			}
			byte[] bytes = in.readAllBytes();
			Path to = Paths.get(PublishPlatformUtil.getPublishPlatformRoot(siteID, platformID) + dest);
			if (Files.exists(to) && Arrays.equals(Files.readAllBytes(to), bytes)) {
				return;
			}
			Files.createDirectories(to.getParent());
			Files.write(to, bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
