/* Stand-in for the CMS host (not the product): an action registered on an extend point. */
package com.fenvoza.framework.extend;

public interface IExtendAction {
	Object execute(Object[] args) throws ExtendException;

	default boolean isUsable() {
		return true;
	}
}
