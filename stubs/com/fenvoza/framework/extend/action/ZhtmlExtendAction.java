/* Stand-in for the CMS host (not the product): an action that extends a zhtml page; its point is named in the descriptor. */
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class ZhtmlExtendAction implements IExtendAction {
	public Object execute(Object[] args) throws ExtendException {
		execute((ZhtmlContext) args[0]);
		return null;
	}

	public abstract void execute(ZhtmlContext context) throws ExtendException;
}
