/* Stand-in for the CMS host (not the product): the privilege and login a UI method asks for. */
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Priv {
	String value() default "";

	boolean login() default true;
}
