/* Stand-in for the CMS host (not the product): the published address of a content (catalog path + ID + ".shtml"). */
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCContent;

public class ContentUtil {
	public static String getPublishedURL(String prefix, ZCContent content, String platformID) {
		return (prefix == null ? "" : prefix) + CatalogUtil.getFullPath(content.getCatalogID()) + content.getID() + ".shtml";
	}
}
