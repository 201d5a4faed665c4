/* Stand-in for the CMS host (not the product): date formatting. */
package com.fenvoza.framework.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** "yyyy-MM-dd HH:mm:ss", or "" for null. */
	public static String toDateTimeString(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
