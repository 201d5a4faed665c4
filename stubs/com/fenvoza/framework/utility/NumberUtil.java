/* Stand-in for the CMS host (not the product): number checks and random numbers. */
package com.fenvoza.framework.utility;

import java.util.concurrent.ThreadLocalRandom;

public class NumberUtil {
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static boolean isLong(String s) {
		try {
			Long.parseLong(s.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** A plain decimal number such as "12", "-3" or "4.5". */
	public static boolean isNumber(String s) {
		return s != null && s.trim().matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}

	/** 0 (inclusive) to max (exclusive). */
	public static int getRandomInt(int max) {
		return ThreadLocalRandom.current().nextInt(max);
	}
}
