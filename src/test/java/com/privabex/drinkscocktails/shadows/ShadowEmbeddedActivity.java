/*
 * Robolectric shadow whose getParent() reads the framework Activity's own parent field rather than
 * anything the shadow keeps.
 */
package com.privabex.drinkscocktails.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Gives an activity embedded by a LocalActivityManager its real parent. */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	protected Activity getParent() {
		// mParent is read by reflection from the real Activity object.
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
