/* Stand-in for the CMS host (not the product): increasing numbers per type, kept in the database table ZDMaxNo. */
package com.fenvoza.platform.util;

import java.util.List;

import com.fenvoza.framework.data.DB;
import com.fenvoza.framework.data.Q;

public class NoUtil {

	public static long getMaxID(String type) {
		return getMaxID(type, 1);
	}

	/** Takes count numbers of the type at once and gives the highest of them. */
	public static synchronized long getMaxID(String type, int count) {
		synchronized (DB.class) {
			long max = new Q("select MaxValue from ZDMaxNo where NoType=?", type).executeLong() + Math.max(count, 1);
			List<Object> params = List.of(max, type);
			if (DB.update("update ZDMaxNo set MaxValue=? where NoType=?", params) == 0) {
				DB.update("insert into ZDMaxNo (MaxValue, NoType) values (?,?)", params);
			}
			return max;
		}
	}
}
