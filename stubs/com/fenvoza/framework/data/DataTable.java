/* Stand-in for the CMS host (not the product): rows and named columns read from the database or built by hand. */
package com.fenvoza.framework.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataTable implements Iterable<DataRow> {
	List<String> columns = new ArrayList<String>();
	List<DataRow> rows = new ArrayList<DataRow>();

	public DataTable() {
	}

	public DataTable(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			columns.add(md.getColumnLabel(i));
		}
		while (rs.next()) {
			Object[] values = new Object[columns.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = rs.getObject(i + 1);
			}
			insertRow(values);
		}
	}

	int indexOf(String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String getColumnName(int i) {
		return columns.get(i);
	}

	public boolean containsColumn(String name) {
		return indexOf(name) >= 0;
	}

	public DataRow get(int i) {
		return rows.get(i);
	}

	public Object get(int i, String name) {
		return rows.get(i).get(name);
	}

	public String getString(int i, String name) {
		return rows.get(i).getString(name);
	}

	public long getLong(int i, String name) {
		return rows.get(i).getLong(name);
	}

	public int getInt(int i, String name) {
		return rows.get(i).getInt(name);
	}

	public void set(int i, String name, Object value) {
		rows.get(i).set(name, value);
	}

	public Object[] getColumnValues(int col) {
		Object[] arr = new Object[rows.size()];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = rows.get(i).get(col);
		}
		return arr;
	}

	public Object[] getColumnValues(String name) {
		int col = indexOf(name);
		return col < 0 ? new Object[rows.size()] : getColumnValues(col);
	}

	public void insertColumn(String name) {
		insertColumn(name, null);
	}

	/** An Object[] gives one value per row, anything else the same value for every row. */
	public void insertColumn(String name, Object value) {
		columns.add(name);
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).values.add(value instanceof Object[] ? ((Object[]) value)[i] : value);
		}
	}

	public void insertColumns(String[] names) {
		for (String name : names) {
			insertColumn(name);
		}
	}

	public void deleteColumn(String name) {
		int i = indexOf(name);
		if (i >= 0) {
			columns.remove(i);
			for (DataRow dr : rows) {
				dr.values.remove(i);
			}
		}
	}

	public void insertRow(Object[] values) {
		DataRow dr = new DataRow(this);
		for (int i = 0; i < columns.size(); i++) {
			dr.values.add(values != null && i < values.length ? values[i] : null);
		}
		rows.add(dr);
	}

	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}
}
