/* Stand-in for Arello's cache library annotation TableName (outside code, not rebuilt): the
 * database table a class maps to. Kept at run time so the data layer can read it. */
package com.arellomobile.android.libs.cache.db.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TableName {
	String value();
}
