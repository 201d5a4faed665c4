/* Stand-in for the CMS host (not the product): a setting declared in code. */
package com.fenvoza.platform;

public class FixedConfigItem {
	private String id;

	public FixedConfigItem(String id, String dataType, String controlType, String name, String pluginID) {
		this.id = id;
	}

	public String getExtendItemID() {
		return id;
	}
}
