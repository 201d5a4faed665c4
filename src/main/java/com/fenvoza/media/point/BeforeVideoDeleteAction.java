package com.fenvoza.media.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCVideo;

/**
 * 视频被删除前执行的扩展点<br>
 * 参数：视频对象{@link com.fenvoza.schema.ZCVideo}
 */
public abstract class BeforeVideoDeleteAction implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.media.BeforeVideoDelete";

	public Object execute(Object[] params) throws ExtendException {
		ZCVideo video = (ZCVideo) params[0];
		execute(video);
		return null;
	}

	public abstract void execute(ZCVideo video) throws ExtendException;
}
