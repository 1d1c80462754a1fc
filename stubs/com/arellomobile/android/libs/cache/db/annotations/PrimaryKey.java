/* Stand-in for Arello's cache library annotation PrimaryKey (outside code, not rebuilt): marks the
 * getter of the primary key column. Kept at run time so the data layer can read it. */
package com.arellomobile.android.libs.cache.db.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
}
