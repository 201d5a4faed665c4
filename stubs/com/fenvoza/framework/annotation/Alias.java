/* Stand-in for the CMS host (not the product): the URL name of a UI class or method. */
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Alias {
	String value();

	boolean alone() default false;
}
