/* Stand-in for the CMS host (not the product): sizes as text and downloads into a ZAction. */
package com.fenvoza.framework.utility;

import java.io.IOException;
import java.io.InputStream;

import com.fenvoza.framework.core.handler.ZAction;

public class IOUtil {
	/** "10 bytes", "1.2 KB", "3 MB", ... (one decimal, ".0" dropped). */
	public static String byteCountToDisplaySize(long size) {
		String[] units = { "KB", "MB", "GB", "TB" };
		if (size < 1024) {
			return size + " bytes";
		}
		double value = size;
		int unit = -1;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		String text = String.format(java.util.Locale.ROOT, "%.1f", value);
		return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + " " + units[unit];
	}

	/** Sends the stream as an attachment: the response is the ZAction whose body and headers are filled. */
	public static void download(Object request, Object response, String fileName, InputStream in) throws IOException {
		ZAction za = (ZAction) response;
		za.headers.put("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		in.transferTo(za.body);
	}
}
