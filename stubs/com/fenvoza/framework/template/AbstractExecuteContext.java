/* Stand-in for the CMS host (not the product): template variables by dotted name and the preview flag. */
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.Mapx;

public abstract class AbstractExecuteContext {
	private final Mapx<String, Object> variables = new Mapx<>();
	private boolean preview;

	/** The variable as text, "" when unset. */
	public String eval(String name) {
		String value = variables.getString(name);
		return value == null ? "" : value;
	}

	public long evalLong(String name) {
		return variables.getLong(name);
	}

	@SuppressWarnings("unchecked")
	public Mapx<String, Object> evalMap(String name) {
		return (Mapx<String, Object>) variables.get(name);
	}

	public boolean isPreview() {
		return preview;
	}

	public void addDataVariable(String name, String value) {
		variables.put(name, value);
	}

	public void addRootVariable(String name, String value) {
		variables.put(name, value);
	}

	public void put(String name, Object value) {
		variables.put(name, value);
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}
}
