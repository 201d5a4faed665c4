/* Stand-in for the CMS host (not the product): the class a plug-in's descriptor names. */
package com.fenvoza.framework.extend.plugin;

public abstract class AbstractPlugin {
	public abstract void start() throws PluginException;

	public abstract void stop() throws PluginException;
}
