/* Stand-in for the CMS host (not the product): an error while evaluating a template expression. */
package com.fenvoza.framework.expression;

public class ExpressionException extends Exception {
}
