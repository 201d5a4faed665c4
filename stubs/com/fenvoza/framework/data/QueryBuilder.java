/* Stand-in for the CMS host (not the product): the older name of Q. */
package com.fenvoza.framework.data;

public class QueryBuilder extends Q {
	public QueryBuilder(String sql, Object... args) {
		super(sql, args);
	}
}
