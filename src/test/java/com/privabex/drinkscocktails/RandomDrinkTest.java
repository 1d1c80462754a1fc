/*
 * Checks the Random tab from the app's start: an alert that repeats on each visit until the user
 * hides it for good, a random drink on entry, a new one when the header icon is tapped, and a new
 * one on a strong enough accelerometer reading. Alerts are compared by identity, because a visit
 * that shows none leaves the previous alert as the latest.
 */
package com.privabex.drinkscocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The Random tab, from the app's start: the alert, a random drink, the header icon and a shake. */
public class RandomDrinkTest extends AppDriver {

	@Test
	public void alertShowsOnEachVisitUntilHiddenForever() throws Exception {
		start();
		tab(MainTabActivity.RANDOM);
		AlertDialog first = alert();
		assertEquals(main.getString(R.string.random_alert_content), message(first));
		// The negative button only closes the alert, so the next visit shows a new one.
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tab(MainTabActivity.ALL);
		tab(MainTabActivity.RANDOM);
		AlertDialog second = alert();
		assertNotSame(first, second);
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tab(MainTabActivity.ALL);
		tab(MainTabActivity.RANDOM);
		// After the positive button no new alert appears, and the latest is still the second.
		assertSame(second, alert());

		main.finish();
		restartProcess();
		start();
		AlertDialog emptyFavorites = alert();
		tab(MainTabActivity.RANDOM);
		// The choice survives a restart: the only alert is the empty-favorites one from the start.
		assertSame(emptyFavorites, alert());
	}

	@Test
	public void showsARandomDrinkAndAnotherOnIconTapOrShake() throws Exception {
		start();
		tab(MainTabActivity.RANDOM);
		Activity first = screen();
		assertTrue(first instanceof RandomDrinkDetails);
		assertTrue(text(main, R.id.name).length() > 0);
		ImageView icon = null;
		TextView title = null;
		ViewGroup header = (ViewGroup) main.findViewById(R.id.headered_header);
		for (int i = 0; i < header.getChildCount(); i++) {
			// The icon is the ImageView with no id (-1), and the title is the plain TextView in
			// the header.
			if (header.getChildAt(i) instanceof ImageView && header.getChildAt(i).getId() == -1) icon = (ImageView) header.getChildAt(i);
			if (header.getChildAt(i).getClass() == TextView.class) title = (TextView) header.getChildAt(i);
		}
		assertEquals("Random", title.getText().toString());
		icon.performClick();
		AppStart.settle();
		Activity second = screen();
		assertTrue(second instanceof RandomDrinkDetails);
		// Tapping the icon puts a new RandomDrinkDetails on screen.
		assertNotSame(first, second);

		// the device gets an accelerometer; the tab listens to it while shown
		Activity randomTab = main.getLocalActivityManager().getActivity("random");
		SensorManager sensors = (SensorManager) randomTab.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		tab(MainTabActivity.ALL);
		// Leaving and re-entering the tab lets it register with the accelerometer that was just
		// added.
		tab(MainTabActivity.RANDOM);
		Activity before = screen();
		shake(sensors, accelerometer, 0.5f, 0f, 10f);
		// A reading near plain gravity leaves the drink unchanged.
		assertSame(before, screen());
		shake(sensors, accelerometer, 15f, 12f, 9.8f);
		// A reading far above gravity counts as a shake and shows a new drink.
		assertNotSame(before, screen());
		assertTrue(screen() instanceof RandomDrinkDetails);
	}

	private static void shake(SensorManager sensors, Sensor sensor, float x, float y, float z) throws Exception {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { x, y, z }).setTimestamp(System.nanoTime()).build());
		AppStart.settle();
	}
}
