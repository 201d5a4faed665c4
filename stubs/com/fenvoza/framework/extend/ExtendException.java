/* Stand-in for the CMS host (not the product): the checked exception of extend actions. */
package com.fenvoza.framework.extend;

public class ExtendException extends Exception {
}
