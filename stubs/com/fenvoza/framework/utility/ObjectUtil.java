/* Stand-in for the CMS host (not the product): emptiness and membership checks. */
package com.fenvoza.framework.utility;

import java.util.Objects;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.orm.DAOSet;

public class ObjectUtil {
	/** null, "", a zero number, an empty DataTable or DAOSet. */
	public static boolean empty(Object o) {
		if (o == null) {
			return true;
		} else if (o instanceof String) {
			return ((String) o).isEmpty();
		} else if (o instanceof Number) {
			return ((Number) o).doubleValue() == 0;
		} else if (o instanceof DataTable) {
			return ((DataTable) o).getRowCount() == 0;
		} else if (o instanceof DAOSet) {
			return ((DAOSet<?>) o).size() == 0;
		}
		return false;
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}

	/** True when o equals one of the values. */
	public static boolean in(Object o, Object... values) {
		for (Object v : values) {
			if (Objects.equals(o, v)) {
				return true;
			}
		}
		return false;
	}

	/** Each value as text (null stays null). */
	public static String[] toStringArray(Object[] values) {
		String[] arr = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			arr[i] = values[i] == null ? null : values[i].toString();
		}
		return arr;
	}
}
