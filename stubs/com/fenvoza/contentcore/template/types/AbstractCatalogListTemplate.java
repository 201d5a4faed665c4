/* Stand-in for the CMS host (not the product): a template type for catalog list pages. */
package com.fenvoza.contentcore.template.types;

public abstract class AbstractCatalogListTemplate {
	public abstract String getExtendItemID();

	public abstract String getExtendItemName();

	public abstract String getPluginID();
}
