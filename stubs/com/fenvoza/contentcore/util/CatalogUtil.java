/* Stand-in for the CMS host (not the product): catalog rows and their folder paths. */
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static ZCCatalog getDAO(long id) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(id);
		return catalog.fill() ? catalog : null;
	}

	public static String getFullPath(long id) {
		ZCCatalog catalog = getDAO(id);
		return catalog == null ? "" : catalog.getPath();
	}
}
