/*
 * Schedules a system task that calls the VideoScanner singleton's scan on every run.
 */
package com.fenvoza.media.util;

import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.media.bl.VideoScanner;

public class VideoScanTask extends SystemTask{
	public static final String ID = "com.fenvoza.media.impl.VideoScanTask";
	public String getExtendItemID() {
		return ID;
	}
	public String getExtendItemName() {
		return "@{Platform.VideoScanTask}";
	}
	public void execute() {
		VideoScanner.getInstance().scan();
	}
	/**
	 * Every cron field is a wildcard, so by default the task runs each minute.
	 */
	public String getDefaultCronExpression() {
		return "* * * * *";
	}
}
