/* Stand-in for the CMS host (not the product): a catalog property of a content type, stored in the catalog's ConfigProps. */
package com.fenvoza.contentcore.property;

public abstract class AbstractProperty {

	public abstract String getExtendItemID();

	public abstract String getExtendItemName();

	public abstract boolean validate(String value);

	public abstract String defaultValue();

	public abstract String getContentType();

	public abstract int getUseType();
}
