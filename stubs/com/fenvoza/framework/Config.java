/* Stand-in for the CMS host (not the product): application paths and settings from system properties. */
package com.fenvoza.framework;

import java.io.File;

public class Config {
	/** System property media.context.path, default "/". */
	public static String getContextPath() {
		return System.getProperty("media.context.path", "/");
	}

	/** The application folder: system property media.app.dir (default target/appdata/), absolute, ending in "/". */
	public static String getContextRealPath() {
		String path = new File(System.getProperty("media.app.dir", "target/appdata/")).getAbsolutePath().replace('\\', '/');
		return path.endsWith("/") ? path : path + "/";
	}

	public static String getValue(String name) {
		return System.getProperty(name);
	}
}
