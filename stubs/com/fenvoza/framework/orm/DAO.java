/* Stand-in for the CMS host (not the product): a table row mapped by reflection over the subclass's @Column fields. */
package com.fenvoza.framework.orm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DB;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.platform.util.NoUtil;

public class DAO<T> implements Cloneable {

	List<Field> fields() {
		List<Field> list = new ArrayList<Field>();
		for (Field f : getClass().getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private Field field(String name) {
		for (Field f : fields()) {
			if (f.getName().equalsIgnoreCase(name)) {
				return f;
			}
		}
		return null;
	}

	public String table() {
		return getClass().getAnnotation(Table.class).value();
	}

	public List<String> columns() {
		List<String> list = new ArrayList<String>();
		for (Field f : fields()) {
			list.add(f.getName());
		}
		return list;
	}

	public List<String> pkColumns() {
		List<String> list = new ArrayList<String>();
		for (Field f : fields()) {
			if (f.getAnnotation(Column.class).pk()) {
				list.add(f.getName());
			}
		}
		return list;
	}

	public List<String> columnDefinitions() {
		List<String> list = new ArrayList<String>();
		for (Field f : fields()) {
			Class<?> t = f.getType();
			int len = f.getAnnotation(Column.class).length();
			list.add(f.getName() + " " + (t == Long.class ? "bigint" : t == Date.class ? "timestamp" : len > 0 ? "varchar(" + len + ")" : "varchar"));
		}
		return list;
	}

	public Object getV(String name) {
		try {
			Field f = field(name);
			return f == null ? null : f.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void setV(String name, Object v) {
		Field f = field(name);
		if (f == null) {
			return;
		}
		try {
			f.set(this, convert(f.getType(), v));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	// schema fields are String, Date or Long
	private static Object convert(Class<?> t, Object v) {
		if (v == null || t.isInstance(v) && !(v instanceof java.sql.Timestamp)) {
			return v;
		}
		String s = v.toString().trim();
		if (t == String.class) {
			return v.toString();
		}
		if (t == Date.class) {
			return v instanceof Date ? new Date(((Date) v).getTime()) : s.isEmpty() ? null : java.sql.Timestamp.valueOf(s);
		}
		if (s.isEmpty()) {
			return null;
		}
		return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s);
	}

	private Q wherePk() {
		Q q = new Q(" where 1=1");
		for (String pk : pkColumns()) {
			q.and().eq(pk, getV(pk));
		}
		return q;
	}

	public boolean fill() {
		DataTable dt = new Q("select * from " + table()).append(wherePk().getSQL(), wherePk().getParams().toArray())
				.executeDataTable();
		if (dt.getRowCount() == 0) {
			return false;
		}
		setValue(dt.get(0));
		return true;
	}

	public void insert() {
		List<String> cols = columns();
		List<Object> values = new ArrayList<Object>();
		for (String c : cols) {
			values.add(getV(c));
		}
		DB.update("insert into " + table() + " (" + String.join(",", cols) + ") values ("
				+ String.join(",", java.util.Collections.nCopies(cols.size(), "?")) + ")", values);
	}

	public void update() {
		List<String> sets = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (String c : columns()) {
			if (!pkColumns().contains(c)) {
				sets.add(c + "=?");
				values.add(getV(c));
			}
		}
		Q where = wherePk();
		values.addAll(where.getParams());
		DB.update("update " + table() + " set " + String.join(",", sets) + where.getSQL(), values);
	}

	public void delete() {
		Q where = wherePk();
		DB.update("delete from " + table() + where.getSQL(), where.getParams());
	}

	/** Writes this row's current values to the backup table "B"+table with a new BackupNo. */
	public void backup(String memo) {
		BackupDAO<T> b = new BackupDAO<T>(this, String.valueOf(NoUtil.getMaxID("BackupNo")), memo);
		b.insert();
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (String c : columns()) {
			map.put(c, getV(c));
		}
		return map;
	}

	public DataRow toDataRow() {
		DataTable dt = new DataTable();
		Mapx<String, Object> map = toMapx();
		dt.insertColumns(map.keySet().toArray(new String[0]));
		dt.insertRow(map.values().toArray());
		return dt.get(0);
	}

	public void setValue(Mapx<String, Object> map) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			setV(e.getKey(), e.getValue());
		}
	}

	public void setValue(DataRow dr) {
		setValue(dr.toMapx());
	}

	@SuppressWarnings("unchecked")
	public DAOSet<T> query(Q where) {
		DataTable dt = new Q("select * from " + table() + " ").append(where.getSQL(), where.getParams().toArray())
				.executeDataTable();
		DAOSet<T> set = new DAOSet<T>();
		for (DataRow dr : dt) {
			DAO<T> dao = newInstance();
			dao.setValue(dr);
			set.add((T) dao);
		}
		return set;
	}

	@SuppressWarnings("unchecked")
	DAO<T> newInstance() {
		try {
			return getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public Object clone() {
		DAO<T> dao = newInstance();
		dao.setValue(toMapx());
		return dao;
	}
}
