package com.fenvoza.media.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCAudio;

/**
 * 音频被删除前执行的扩展点<br>
 * 参数：音频对象{@link com.fenvoza.schema.ZCAudio}
 */
public abstract class BeforeAudioDeleteAction implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.media.BeforeAudioDelete";

	public Object execute(Object[] params) throws ExtendException {
		ZCAudio audio = (ZCAudio) params[0];
		execute(audio);
		return null;
	}

	public abstract void execute(ZCAudio audio) throws ExtendException;
}
