/* Stand-in for the CMS host (not the product): the declaration of one tag attribute. */
package com.fenvoza.framework.template;

public class TagAttr {
	private final String name;
	private final boolean fillUsage;
	private final int dataType;
	private final String usage;

	public TagAttr(String name, boolean fillUsage, int dataType, String usage) {
		this.name = name;
		this.fillUsage = fillUsage;
		this.dataType = dataType;
		this.usage = usage;
	}
}
