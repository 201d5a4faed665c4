/* Stand-in for the CMS host (not the product): collects a template's output. */
package com.fenvoza.framework.template;

public class TemplateWriter {
	private final StringBuilder result = new StringBuilder();

	public void write(String text) {
		result.append(text);
	}

	public String getResult() {
		return result.toString();
	}
}
