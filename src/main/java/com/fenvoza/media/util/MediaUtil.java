/*
 * Formats a millisecond duration as hh:mm:ss text; hours are not wrapped at 24.
 */
package com.fenvoza.media.util;

public class MediaUtil {
	/**
	 * 毫秒数转为时长文本"hh:mm:ss", 如90000为"00:01:30"
	 */
	public static String longToDateStr(long ms) {
		long s = ms / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
