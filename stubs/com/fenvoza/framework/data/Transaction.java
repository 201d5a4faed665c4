/* Stand-in for the CMS host (not the product): keeps the rows and statements it is given and writes them in one JDBC transaction at commit(). */
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;

public class Transaction {
	public static final int INSERT = 1, UPDATE = 2, DELETE = 3, DELETE_AND_BACKUP = 4, BACKUP = 5, SQL = 7;
	private List<Object[]> ops = new ArrayList<Object[]>();
	private String exceptionMessage;

	public void insert(Object daoOrSet) {
		add(daoOrSet, INSERT);
	}

	public void update(Object daoOrSet) {
		add(daoOrSet, UPDATE);
	}

	public void delete(Object daoOrSet) {
		add(daoOrSet, DELETE);
	}

	public void deleteAndBackup(Object daoOrSet) {
		add(daoOrSet, DELETE_AND_BACKUP);
	}

	public void backup(Object daoOrSet, String memo) {
		ops.add(new Object[] { daoOrSet, BACKUP, memo });
	}

	public void add(Object daoOrSetOrQ, int op) {
		ops.add(new Object[] { daoOrSetOrQ, op, "Delete" });
	}

	public boolean commit() {
		synchronized (DB.class) {
			Connection c = DB.conn();
			try {
				c.setAutoCommit(false);
				for (Object[] op : ops) {
					run(op[0], (Integer) op[1], (String) op[2]);
				}
				c.commit();
				return true;
			} catch (Exception e) {
				exceptionMessage = e.getMessage();
				try {
					c.rollback();
				} catch (SQLException e1) {
				}
				return false;
			} finally {
				ops.clear();
				try {
					c.setAutoCommit(true);
				} catch (SQLException e) {
				}
			}
		}
	}

	private void run(Object o, int op, String memo) {
		if (o instanceof DAOSet) {
			for (Object dao : (DAOSet<?>) o) {
				run(dao, op, memo);
			}
		} else if (o instanceof Q) {
			((Q) o).executeNoQuery();
		} else {
			DAO<?> dao = (DAO<?>) o;
			if (op == INSERT) {
				dao.insert();
			} else if (op == UPDATE) {
				dao.update();
			} else if (op == DELETE) {
				dao.delete();
			} else {
				dao.backup(memo);
				if (op == DELETE_AND_BACKUP) {
					dao.delete();
				}
			}
		}
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}
}
