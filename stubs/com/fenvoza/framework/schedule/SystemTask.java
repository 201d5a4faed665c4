/* Stand-in for the CMS host (not the product): a task the host's scheduler runs by its cron expression. */
package com.fenvoza.framework.schedule;

public abstract class SystemTask {
	public abstract String getExtendItemID();

	public abstract String getExtendItemName();

	public abstract void execute();

	public abstract String getDefaultCronExpression();
}
