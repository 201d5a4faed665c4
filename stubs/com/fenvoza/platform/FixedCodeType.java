/* Stand-in for the CMS host (not the product): a code type whose items are fixed in code. */
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;

public class FixedCodeType {
	private String codeType;
	private Mapx<String, String> items = new Mapx<String, String>();

	public FixedCodeType(String codeType, String codeName, boolean allowAddItem, boolean multiLevel) {
		this.codeType = codeType;
	}

	public void addFixedItem(String code, String name, Object icon) {
		items.put(code, name);
	}

	public String getExtendItemID() {
		return codeType;
	}

	/** Item code to item name, in the order added. */
	public Mapx<String, String> getItems() {
		return items;
	}
}
