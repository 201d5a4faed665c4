/* Stand-in for the CMS host (not the product): history versions of a row (backup rows with memo "History"). */
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class HistoryBL {
	public static DataTable getHistoryData(String table, long id, int pageSize, int pageIndex) {
		return new Q("select * from B" + table + " where ID=? and BackupMemo=? order by BackupTime desc,BackupNo desc",
				id, "History").fetch(pageSize, pageIndex);
	}

	public static int getHistoryTotal(String table, long id) {
		return new Q("select count(*) from B" + table + " where ID=? and BackupMemo=?", id, "History").executeInt();
	}
}
