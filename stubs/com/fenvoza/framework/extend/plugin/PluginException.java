/* Stand-in for the CMS host (not the product): the exception of a plug-in's start and stop. */
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
}
