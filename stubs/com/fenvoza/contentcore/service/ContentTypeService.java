/* Stand-in for the CMS host (not the product): looks content types up in the service registry. */
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.framework.extend.plugin.ServiceRegistry;

public class ContentTypeService {
	public static IContentType getContentType(String id) {
		return (IContentType) ServiceRegistry.get("ContentTypeService", id);
	}
}
