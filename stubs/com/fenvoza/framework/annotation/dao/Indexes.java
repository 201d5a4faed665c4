/* Stand-in for the CMS host (not the product): index list of a schema class (not created). */
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Indexes {
	String value();
}
