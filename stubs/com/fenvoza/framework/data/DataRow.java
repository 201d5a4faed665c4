/* Stand-in for the CMS host (not the product): one row of a DataTable; names ignore case. */
package com.fenvoza.framework.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fenvoza.framework.collection.Mapx;

public class DataRow {
	DataTable table;
	List<Object> values = new ArrayList<Object>();

	DataRow(DataTable table) {
		this.table = table;
	}

	public int getColumnCount() {
		return table.columns.size();
	}

	public String getColumnName(int i) {
		return table.columns.get(i);
	}

	public Object get(int i) {
		return values.get(i);
	}

	public Object get(String name) {
		int i = table.indexOf(name);
		return i < 0 ? null : values.get(i);
	}

	public String getString(String name) {
		Object v = get(name);
		return v == null ? "" : v.toString();
	}

	public long getLong(String name) {
		Object v = get(name);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		String s = getString(name).trim();
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	public int getInt(String name) {
		return (int) getLong(name);
	}

	/** A name the table lacks is added to the table as a new column. */
	public void set(String name, Object value) {
		int i = table.indexOf(name);
		if (i < 0) {
			table.insertColumn(name);
			i = table.columns.size() - 1;
		}
		values.set(i, value);
	}

	public void fill(Mapx<String, Object> map) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			set(e.getKey(), e.getValue());
		}
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (int i = 0; i < values.size(); i++) {
			map.put(table.columns.get(i), values.get(i));
		}
		return map;
	}
}
