/* Stand-in for the CMS host (not the product): default order flags and moving a row before another in order. */
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

public class OrderUtil {
	public static long getDefaultOrder() {
		return System.currentTimeMillis();
	}

	// lists run by OrderFlag descending: dao takes target+1, rows of the set above target move up one
	public static void updateOrder(String table, long targetOrderFlag, Q wherePart, DAO<?> dao, Transaction trans) {
		trans.add(new Q("update " + table + " set OrderFlag=OrderFlag+1 where OrderFlag>?", targetOrderFlag)
				.append(wherePart.getSQL(), wherePart.getParams().toArray()), Transaction.SQL);
		dao.setV("OrderFlag", targetOrderFlag + 1);
		trans.update(dao);
	}
}
