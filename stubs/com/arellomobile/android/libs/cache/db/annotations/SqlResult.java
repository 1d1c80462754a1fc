/* Stand-in for Arello's cache library annotation SqlResult (outside code, not rebuilt): the SQL
 * query whose rows fill a class. Kept at run time so the data layer can read it. */
package com.arellomobile.android.libs.cache.db.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SqlResult {
	String sql();
}
