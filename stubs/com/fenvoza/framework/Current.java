/* Stand-in for the CMS host (not the product): the request's transaction; its requests carry no cookies. */
package com.fenvoza.framework;

import com.fenvoza.framework.data.Transaction;

public class Current {
	private static Transaction transaction;

	/** The request's transaction, made on first use. */
	public static Transaction getTransaction() {
		if (transaction == null) {
			transaction = new Transaction();
		}
		return transaction;
	}

	public static String getCookie(String name) {
		return null;
	}
}
