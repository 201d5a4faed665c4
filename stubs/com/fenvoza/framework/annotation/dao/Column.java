/* Stand-in for the CMS host (not the product): a column of a schema class; the field name is the column name. */
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	int type() default 1;

	int length() default 0;

	boolean mandatory() default false;

	boolean pk() default false;
}
