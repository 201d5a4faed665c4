/* Stand-in for the CMS host (not the product): an error raised by a template tag. */
package com.fenvoza.framework.template.exception;

public class TemplateRuntimeException extends Exception {
	public TemplateRuntimeException(String message, Object tag) {
		super(message + (tag == null ? "" : " (" + tag.getClass().getSimpleName() + ")"));
	}
}
