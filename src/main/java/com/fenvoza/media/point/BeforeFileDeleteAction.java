package com.fenvoza.media.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCAttachment;

/**
 * 附件被删除前执行的扩展点<br>
 * 参数：附件对象{@link com.fenvoza.schema.ZCAttachment}
 */
public abstract class BeforeFileDeleteAction implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.media.BeforeFileDelete";

	public Object execute(Object[] params) throws ExtendException {
		ZCAttachment attach = (ZCAttachment) params[0];
		execute(attach);
		return null;
	}

	public abstract void execute(ZCAttachment attach) throws ExtendException;
}
