/* Stand-in for the CMS host (not the product): a template whose execute() replaces ${name} with the context's variables. */
package com.fenvoza.staticize.template;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateInstance {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([\\w.]+)}");
	private final String source;
	private AbstractExecuteContext context;
	private TemplateWriter writer;

	public TemplateInstance(String source) {
		this.source = source;
	}

	public void setContext(AbstractExecuteContext context) {
		this.context = context;
	}

	public void setWriter(TemplateWriter writer) {
		this.writer = writer;
	}

	public void execute() {
		writer.write(VARIABLE.matcher(source).replaceAll(m -> Matcher.quoteReplacement(context.eval(m.group(1)))));
	}
}
