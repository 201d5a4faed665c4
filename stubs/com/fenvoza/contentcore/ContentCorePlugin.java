/* Stand-in for the CMS host (not the product): reaches the template manager that turns template text into a TemplateInstance. */
package com.fenvoza.contentcore;

import com.fenvoza.staticize.template.TemplateInstance;

public class ContentCorePlugin {
	public static StaticizeContext getStaticizeContext() {
		return new StaticizeContext();
	}

	public static class StaticizeContext {
		public TemplateManager getTemplateManager() {
			return new TemplateManager();
		}
	}

	public static class TemplateManager {
		/** The key names the template file; the text given is what runs. */
		public TemplateInstance findBySource(String key, String source) {
			return new TemplateInstance(source);
		}
	}
}
