/* Stand-in for the CMS host (not the product): hands out content IDs. */
package com.fenvoza.contentcore.util;

import com.fenvoza.platform.util.NoUtil;

public class ContentMaxNo {
	public static long getMaxID() {
		return NoUtil.getMaxID("ContentID");
	}
}
