/* Stand-in for the CMS host (not the product): the request of a zhtml page extension and what it includes. */
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.ui.resource.UIResourceFile;

public class ZhtmlContext {
	private final Mapx<String, Object> request;
	private final StringBuilder out = new StringBuilder();

	public ZhtmlContext(Mapx<String, Object> request) {
		this.request = request;
	}

	/** Adds the text of a UI resource to the page; a missing resource adds nothing. */
	public void include(String path) {
		String text = new UIResourceFile(path).readText();
		if (text != null) {
			out.append(text);
		}
	}

	public Mapx<String, Object> getRequest() {
		return request;
	}

	public String getOut() {
		return out.toString();
	}
}
