/* Stand-in for the CMS host (not the product): the one JDBC connection to H2, statements with parameters, and table creation. */
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.fenvoza.framework.orm.DAO;

public class DB {
	private static Connection conn;

	public static synchronized Connection conn() {
		try {
			if (conn == null || conn.isClosed()) {
				conn = DriverManager.getConnection(System.getProperty("media.db.url",
						"jdbc:h2:mem:media;DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"));
				conn.createStatement().execute("create table if not exists ZDMaxNo (NoType varchar(100) primary key, MaxValue bigint)");
			}
			return conn;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
		PreparedStatement ps = conn().prepareStatement(sql);
		for (int i = 0; i < params.size(); i++) {
			Object v = params.get(i);
			ps.setObject(i + 1, v instanceof java.util.Date && !(v instanceof java.sql.Timestamp)
					? new java.sql.Timestamp(((java.util.Date) v).getTime()) : v);
		}
		return ps;
	}

	public static synchronized DataTable query(String sql, List<Object> params) {
		try (PreparedStatement ps = prepare(sql, params)) {
			return new DataTable(ps.executeQuery());
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " [" + sql + "]", e);
		}
	}

	public static synchronized int update(String sql, List<Object> params) {
		try (PreparedStatement ps = prepare(sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " [" + sql + "]", e);
		}
	}

	/** Creates each schema class's table and its backup twin "B"+table when missing. */
	@SafeVarargs
	public static void createTables(Class<? extends DAO<?>>... classes) {
		for (Class<? extends DAO<?>> c : classes) {
			try {
				DAO<?> dao = c.getDeclaredConstructor().newInstance();
				List<String> defs = new ArrayList<String>(dao.columnDefinitions());
				update("create table if not exists " + dao.table() + " (" + String.join(",", defs) + ", primary key("
						+ String.join(",", dao.pkColumns()) + "))", new ArrayList<Object>());
				defs.add("BackupNo varchar(15)");
				defs.add("BackupOperator varchar(200)");
				defs.add("BackupTime timestamp");
				defs.add("BackupMemo varchar(50)");
				update("create table if not exists B" + dao.table() + " (" + String.join(",", defs) + ", primary key("
						+ String.join(",", dao.pkColumns()) + ",BackupNo))", new ArrayList<Object>());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
