/* Stand-in for Arello's cache library annotation FieldName (outside code, not rebuilt): names the
 * database column a getter maps to. Kept at run time so the data layer can read it. */
package com.arellomobile.android.libs.cache.db.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
	String value();
}
