/* Stand-in for the CMS host (not the product): string checks, replacing, decoding and MD5. */
package com.fenvoza.framework.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** null, blank or the text "null". */
	public static boolean isNull(String s) {
		return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	/** Not empty and only digits. */
	public static boolean isDigit(String s) {
		return s != null && s.matches("\\d+");
	}

	/** Replaces every occurrence of the plain text from. */
	public static String replaceEx(String s, String from, String to) {
		return s == null || isEmpty(from) ? s : s.replace(from, to == null ? "" : to);
	}

	/** Undoes Java string escapes: \n \r \t \" \' \\ and \\uXXXX. */
	public static String javaDecode(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 == s.length()) {
				sb.append(c);
				continue;
			}
			char n = s.charAt(++i);
			if (n == 'u' && i + 4 < s.length()) {
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else {
				sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
			}
		}
		return sb.toString();
	}

	/** Undoes the common HTML entities. */
	public static String htmlDecode(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}

	public static String md5Hex(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/** Refused: the stand-in has no decoder. */
	public static byte[] base64Decode(String s) {
		throw new UnsupportedOperationException("base64Decode is not provided by the stand-in host");
	}
}
