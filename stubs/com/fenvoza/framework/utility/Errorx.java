/* Stand-in for the CMS host (not the product): the current thread's error messages. */
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.List;

public class Errorx {
	private static final ThreadLocal<List<String>> messages = ThreadLocal.withInitial(ArrayList::new);

	public static void addError(String message) {
		messages.get().add(message);
	}

	public static boolean hasError() {
		return !messages.get().isEmpty();
	}

	/** Wiring: all messages, one a line. */
	public static String getAllMessage() {
		return String.join("\n", messages.get());
	}

	/** Wiring: forgets the messages. */
	public static void clear() {
		messages.get().clear();
	}
}
