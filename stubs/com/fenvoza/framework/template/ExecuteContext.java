/* Stand-in for the CMS host (not the product): the plain execute context the stand-in's templates make. */
package com.fenvoza.framework.template;

public class ExecuteContext extends AbstractExecuteContext {
}
