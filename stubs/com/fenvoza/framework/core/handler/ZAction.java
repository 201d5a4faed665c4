/* Stand-in for the CMS host (not the product): a raw HTTP exchange whose body and headers stay in memory. */
package com.fenvoza.framework.core.handler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZAction {
	public ByteArrayOutputStream body = new ByteArrayOutputStream();
	public Map<String, String> headers = new LinkedHashMap<String, String>();

	public void end(String text) {
		writeHTML(text);
	}

	public void writeHTML(String html) {
		body.writeBytes(html.getBytes(StandardCharsets.UTF_8));
	}

	public Object getRequest() {
		return this;
	}

	public Object getResponse() {
		return this;
	}
}
