/* Stand-in for the CMS host (not the product): a template tag with attributes set through its setters and text written to the page. */
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.lang.reflect.Method;
import java.util.List;

public abstract class SimpleTag {
	protected AbstractExecuteContext context;
	protected PageContext pageContext = new PageContext();

	public abstract List<TagAttr> getTagAttrs();

	public abstract String getExtendItemName();

	public abstract int onTagStart() throws TemplateRuntimeException, ExpressionException;

	/** Passes the attribute to the tag's setter (int, long or String), as the host does. */
	public void setAttribute(String name, String value) throws ReflectiveOperationException {
		for (Method m : getClass().getMethods()) {
			if (m.getName().equalsIgnoreCase("set" + name) && m.getParameterCount() == 1) {
				Class<?> type = m.getParameterTypes()[0];
				m.invoke(this, type == int.class ? Integer.valueOf(value) : type == long.class ? Long.valueOf(value) : value);
				return;
			}
		}
	}

	/** Runs the tag in the context and returns what it wrote. */
	public String run(AbstractExecuteContext ctx) throws TemplateRuntimeException, ExpressionException {
		context = ctx;
		pageContext = new PageContext();
		onTagStart();
		return pageContext.getOut().getResult();
	}

	public static class PageContext {
		private final Out out = new Out();

		public Out getOut() {
			return out;
		}
	}

	public static class Out {
		private final StringBuilder text = new StringBuilder();

		public void write(String s) {
			text.append(s);
		}

		public String getResult() {
			return text.toString();
		}
	}
}
