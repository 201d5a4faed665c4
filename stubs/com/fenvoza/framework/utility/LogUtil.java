/* Stand-in for the CMS host (not the product): logging through java.util.logging. */
package com.fenvoza.framework.utility;

import java.util.logging.Logger;

public class LogUtil {
	private static final Logger log = Logger.getLogger("com.fenvoza");

	public static void info(String message) {
		log.info(message);
	}

	public static void warn(String message) {
		log.warning(message);
	}

	public static void debug(String message) {
		log.fine(message);
	}
}
