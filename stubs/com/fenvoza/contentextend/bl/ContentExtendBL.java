/* Stand-in for the CMS host (not the product): adds content-extend columns; the stand-in defines no extend fields. */
package com.fenvoza.contentextend.bl;

import com.fenvoza.framework.data.DataTable;

public class ContentExtendBL {
	/** No extend fields are defined, so the rows stay as they are. */
	public static void dealContentExtendData(DataTable dt) {
	}

	/** No extend fields are defined for any catalog, so the rows stay as they are. */
	public static void dealContentExtendDataForAllCatalogs(DataTable dt) {
	}
}
