/* Stand-in for the CMS host (not the product): a paged grid's request (page size and index) and the data bound to it. */
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.data.DataTable;

public class DataGridAction {
	private int pageSize = 20, pageIndex, total;
	private DataTable dataSource;

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public DataTable getDataSource() {
		return dataSource;
	}

	public void bindData(DataTable dt) {
		dataSource = dt;
	}
}
