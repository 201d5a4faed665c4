/* Stand-in for the CMS host (not the product): a tool offered in the template editor. */
package com.fenvoza.contentcore;

public interface ITemplateEditorTool {
	String getExtendItemID();

	String getExtendItemName();

	String getIcon();

	String getConfigURL();
}
