/* Stand-in for the CMS host (not the product): checks the current user's privileges. */
package com.fenvoza.framework.security;

import com.fenvoza.framework.User;

public class PrivCheck {
	public static boolean check(String priv) {
		return User.hasPriv(priv);
	}

	/** Throws with the message when the user lacks the privilege. */
	public static void assertPriv(String priv, String message) {
		if (!check(priv)) {
			throw new RuntimeException(message);
		}
	}
}
