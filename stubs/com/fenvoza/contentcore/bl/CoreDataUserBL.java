/* Stand-in for the CMS host (not the product): writes tables of a site or catalog transfer to a file, reads them back, imports rows. */
package com.fenvoza.contentcore.bl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

public class CoreDataUserBL {

	/** One record of a transfer file: a table name and some of its rows. */
	public record TableRecord(String table, DataTable data) {
	}

	/** Appends one record (length, then the serialized table name, columns and rows); no rows writes nothing. */
	public static void writeToBraf(DataTable dt, Class<?> daoClass, RandomAccessFile braf) {
		if (dt.getRowCount() == 0) {
			return;
		}
		String[] columns = new String[dt.getColumnCount()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = dt.getColumnName(i);
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (DataRow dr : dt) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < values.length; i++) {
				Object v = dr.get(i);
				values[i] = v == null || v instanceof Serializable ? v : v.toString();
			}
			rows.add(values);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(new Object[] { daoClass.getAnnotation(Table.class).value(), columns, rows });
			braf.seek(braf.length());
			braf.writeInt(bytes.size());
			braf.write(bytes.toByteArray());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads every record of the file, from its start. */
	@SuppressWarnings("unchecked")
	public static List<TableRecord> readFromBraf(RandomAccessFile braf) throws IOException {
		List<TableRecord> list = new ArrayList<TableRecord>();
		braf.seek(0);
		while (braf.getFilePointer() < braf.length()) {
			byte[] bytes = new byte[braf.readInt()];
			braf.readFully(bytes);
			try {
				Object[] rec = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
				DataTable dt = new DataTable();
				dt.insertColumns((String[]) rec[1]);
				for (Object[] values : (List<Object[]>) rec[2]) {
					dt.insertRow(values);
				}
				list.add(new TableRecord((String) rec[0], dt));
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
		return list;
	}

	/** Inserts each row of dt into the DAO's table through the transaction. */
	public static void importDataTable(Class<?> daoClass, DataTable dt, Transaction trans) {
		for (DataRow dr : dt) {
			try {
				DAO<?> dao = (DAO<?>) daoClass.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				trans.insert(dao);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
