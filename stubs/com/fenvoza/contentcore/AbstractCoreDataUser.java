/* Stand-in for the CMS host (not the product): a user of core data, told of site and catalog changes, exports and imports. */
package com.fenvoza.contentcore;

import java.io.RandomAccessFile;
import java.util.Map;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

public abstract class AbstractCoreDataUser {

	/** A column's values are re-mapped through the old-to-new map named mapName; required: an unmapped non-empty value is an error. */
	public static class VerifyMapping {
		public final String mapName;
		public final boolean required;

		public VerifyMapping(String mapName, boolean required) {
			this.mapName = mapName;
			this.required = required;
		}
	}

	/** Replaces each mapped column's value v by maps.get(mapName).get(v). */
	public void setChangeData(Mapx<String, Mapx<String, String>> maps, DataTable dt, Mapx<String, VerifyMapping> mappings) {
		for (Map.Entry<String, VerifyMapping> e : mappings.entrySet()) {
			Mapx<String, String> map = maps.get(e.getValue().mapName);
			for (DataRow dr : dt) {
				String old = dr.getString(e.getKey());
				String v = map == null ? null : map.get(old);
				if (v != null) {
					dr.set(e.getKey(), v);
				} else if (e.getValue().required && !old.isEmpty()) {
					throw new IllegalStateException("No " + e.getValue().mapName + " mapping for " + e.getKey() + "=" + old);
				}
			}
		}
	}

	public abstract String getExtendItemID();

	public abstract String getExtendItemName();

	public abstract String[] getTableNames();

	public abstract void onSiteDelete(ZCSite site, Transaction tran);

	public abstract void onSiteCreate(ZCSite site, Transaction tran);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> maps, String tableName, DataTable dt, Transaction tran);

	public abstract void onCatalogDataImport(Mapx<String, Mapx<String, String>> maps, ZCCatalog catalog, String tableName, DataTable dt, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);

	public abstract void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf);

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran);

	public abstract void onCatalogCreate(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogEdit(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran);
}
