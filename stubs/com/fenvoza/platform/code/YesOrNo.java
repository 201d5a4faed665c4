/* Stand-in for the CMS host (not the product): the Y/N code. */
package com.fenvoza.platform.code;

public class YesOrNo {
	public static boolean isYes(String value) {
		return "Y".equals(value);
	}

	public static boolean isNo(String value) {
		return "N".equals(value);
	}
}
