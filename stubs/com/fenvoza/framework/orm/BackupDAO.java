/* Stand-in for the CMS host (not the product): a row of a backup table "B"+table: the row's columns plus BackupNo, BackupOperator, BackupTime, BackupMemo. */
package com.fenvoza.framework.orm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class BackupDAO<T> extends DAO<BackupDAO<T>> {
	private static final List<String> BACKUP_COLUMNS = List.of("BackupNo", "BackupOperator", "BackupTime", "BackupMemo");
	private DAO<T> dao;
	private Mapx<String, Object> backup = new Mapx<String, Object>();

	@SuppressWarnings("unchecked")
	public BackupDAO(Class<T> c) {
		try {
			dao = (DAO<T>) c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	BackupDAO(DAO<T> dao, String backupNo, String memo) {
		this.dao = dao;
		backup.put("BackupNo", backupNo);
		backup.put("BackupOperator", User.getUserName());
		backup.put("BackupTime", new Date());
		backup.put("BackupMemo", memo);
	}

	@SuppressWarnings("unchecked")
	public T getDAO() {
		return (T) dao;
	}

	public String table() {
		return "B" + dao.table();
	}

	public List<String> columns() {
		List<String> list = new ArrayList<String>(dao.columns());
		list.addAll(BACKUP_COLUMNS);
		return list;
	}

	public List<String> pkColumns() {
		List<String> list = new ArrayList<String>(dao.pkColumns());
		list.add("BackupNo");
		return list;
	}

	public Object getV(String name) {
		for (String c : BACKUP_COLUMNS) {
			if (c.equalsIgnoreCase(name)) {
				return backup.get(c);
			}
		}
		return dao.getV(name);
	}

	public void setV(String name, Object v) {
		for (String c : BACKUP_COLUMNS) {
			if (c.equalsIgnoreCase(name)) {
				backup.put(c, v);
				return;
			}
		}
		dao.setV(name, v);
	}

	@SuppressWarnings("unchecked")
	public DAOSet<BackupDAO<T>> query(Q where) {
		DataTable dt = new Q("select * from " + table() + " ").append(where.getSQL(), where.getParams().toArray())
				.executeDataTable();
		DAOSet<BackupDAO<T>> set = new DAOSet<BackupDAO<T>>();
		for (DataRow dr : dt) {
			BackupDAO<T> b = new BackupDAO<T>((Class<T>) dao.getClass());
			b.setValue(dr);
			set.add(b);
		}
		return set;
	}
}
