package com.fenvoza.media.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCImage;

/**
 * 图片被删除前执行的扩展点<br>
 * 参数：图片对象{@link com.fenvoza.schema.ZCImage}
 */
public abstract class BeforeImageDeleteAction implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.media.BeforeImageDelete";

	public Object execute(Object[] params) throws ExtendException {
		ZCImage image = (ZCImage) params[0];
		execute(image);
		return null;
	}

	public abstract void execute(ZCImage image) throws ExtendException;
}
