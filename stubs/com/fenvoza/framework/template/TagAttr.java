/* Stand-in for the CMS host (not the product): the declaration of one tag attribute. */
package com.fenvoza.framework.template;

public class TagAttr {
	// only declared by tags: nothing in the stand-in reads an attribute's declaration
	public TagAttr(String name, boolean fillUsage, int dataType, String usage) {
	}
}
