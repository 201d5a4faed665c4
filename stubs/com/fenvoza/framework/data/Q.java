/* Stand-in for the CMS host (not the product): an SQL text with its parameters, built in parts and run on the database. */
package com.fenvoza.framework.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Q {
	protected StringBuilder sql = new StringBuilder();
	protected List<Object> params = new ArrayList<Object>();

	public Q() {
	}

	public Q(String sql, Object... args) {
		append(sql, args);
	}

	public Q append(String part, Object... args) {
		sql.append(part);
		if (args != null) {
			params.addAll(Arrays.asList(args));
		}
		return this;
	}

	public Q select(String... columns) {
		return append("select " + String.join(",", columns));
	}

	public Q from(String... tables) {
		return append(" from " + String.join(",", tables));
	}

	public Q where() {
		return append(" where ");
	}

	public Q and() {
		return append(" and ");
	}

	public Q not() {
		return append(" not ");
	}

	public Q exists() {
		return append(" exists ");
	}

	public Q braceLeft() {
		return append("(");
	}

	public Q braceRight() {
		return append(")");
	}

	public Q eq(String column, Object value) {
		return append(column + "=?", value);
	}

	public Q eq2(String column, String column2) {
		return append(column + "=" + column2);
	}

	public Q in(String column, String[] values) {
		if (values == null || values.length == 0) {
			return append("1=2");
		}
		return append(column + " in (" + String.join(",", java.util.Collections.nCopies(values.length, "?")) + ")",
				(Object[]) values);
	}

	public Q in(String column, String values) {
		List<String> list = new ArrayList<String>();
		for (String v : values == null ? new String[0] : values.split(",")) {
			if (!v.trim().isEmpty()) {
				list.add(v.trim());
			}
		}
		return in(column, list.toArray(new String[0]));
	}

	public void addPart(Q q) {
		append(q.getSQL(), q.params.toArray());
	}

	public String getSQL() {
		return sql.toString();
	}

	public void setSQL(String text) {
		sql = new StringBuilder(text);
	}

	public List<Object> getParams() {
		return params;
	}

	public DataTable fetch() {
		return executeDataTable();
	}

	public DataTable fetch(int pageSize, int pageIndex) {
		return DB.query(getSQL() + " limit " + pageSize + " offset " + pageSize * pageIndex, params);
	}

	public DataTable executeDataTable() {
		return DB.query(getSQL(), params);
	}

	public int executeInt() {
		return (int) executeLong();
	}

	public long executeLong() {
		String s = executeString();
		return s == null ? 0 : Long.parseLong(s);
	}

	public String executeString() {
		DataTable dt = executeDataTable();
		Object v = dt.getRowCount() == 0 ? null : dt.get(0).get(0);
		return v == null ? null : v.toString();
	}

	public int executeNoQuery() {
		return DB.update(getSQL(), params);
	}
}
