/* Stand-in for the CMS host (not the product): the request's transaction and cookies. */
package com.fenvoza.framework;

import java.util.HashMap;
import java.util.Map;

import com.fenvoza.framework.data.Transaction;

public class Current {
	private static Transaction transaction;
	private static final Map<String, String> cookies = new HashMap<>();

	/** The request's transaction, made on first use. */
	public static Transaction getTransaction() {
		if (transaction == null) {
			transaction = new Transaction();
		}
		return transaction;
	}

	/** Wiring. */
	public static void setTransaction(Transaction trans) {
		transaction = trans;
	}

	public static String getCookie(String name) {
		return cookies.get(name);
	}
}
