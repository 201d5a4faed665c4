/* Stand-in for the CMS host (not the product): the current user's name, branch and privileges. */
package com.fenvoza.framework;

import java.util.LinkedHashSet;
import java.util.Set;

public class User {
	private static String userName;
	private static String branchInnerCode;
	private static final Set<String> privs = new LinkedHashSet<>();

	public static String getBranchInnerCode() {
		return branchInnerCode;
	}

	/** Wiring. */
	public static void setBranchInnerCode(String code) {
		branchInnerCode = code;
	}

	/** Wiring. */
	public static String getUserName() {
		return userName;
	}

	/** Wiring. */
	public static void setUserName(String name) {
		userName = name;
	}

	/** Wiring: grants a privilege; "*" or one ending in "*" covers every privilege starting with what precedes it. */
	public static void addPriv(String priv) {
		privs.add(priv);
	}

	/** Wiring. */
	public static boolean hasPriv(String priv) {
		for (String p : privs) {
			if (p.equals(priv) || p.endsWith("*") && priv.startsWith(p.substring(0, p.length() - 1))) {
				return true;
			}
		}
		return false;
	}
}
