/* Stand-in for the CMS host (not the product): the point invoked with (catalog, context) before a content page is published. */
package com.fenvoza.contentcore.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

public abstract class BeforeContentPublish implements IExtendAction {
	public Object execute(Object[] args) throws ExtendException {
		return execute((ZCCatalog) args[0], (AbstractExecuteContext) args[1]);
	}

	public abstract Object execute(ZCCatalog catalog, AbstractExecuteContext context);
}
