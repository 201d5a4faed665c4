/* Stand-in for the CMS host (not the product): looks up recycle-bin items by ID in the service registry. */
package com.fenvoza.platform.service;

import com.fenvoza.framework.extend.plugin.ServiceRegistry;
import com.fenvoza.platform.IRecyclableItem;

public class RecycleBinService {
	private static final RecycleBinService instance = new RecycleBinService();

	public static RecycleBinService getInstance() {
		return instance;
	}

	public IRecyclableItem get(String id) {
		return (IRecyclableItem) ServiceRegistry.get("RecycleBinService", id);
	}
}
