/*
 * Registers the media plugin under the ID com.fenvoza.media; its start and stop hooks do nothing.
 */
package com.fenvoza.media;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

public class MediaPlugin extends AbstractPlugin {

	public void start() throws PluginException {

	}

	public void stop() throws PluginException {

	}

	public static final String ID="com.fenvoza.media";
}
