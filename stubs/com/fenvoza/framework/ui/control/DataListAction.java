/* Stand-in for the CMS host (not the product): a paged list's request and data; its total may come from a query. */
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.data.Q;

public class DataListAction extends DataGridAction {

	/** The total is the number of rows the query gives. */
	public void setTotal(Q q) {
		setTotal(new Q("select count(1) from (" + q.getSQL() + ") t", q.getParams().toArray()).executeInt());
	}
}
