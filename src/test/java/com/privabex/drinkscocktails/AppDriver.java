/*
 * Base for the app's UI tests. Each test starts from fresh in-memory state, launches
 * MainTabActivity and acts through tabs, clicks, rows and typing. Every action is followed by
 * AppStart.settle, so background queries and posted UI work finish before the next assertion.
 * Helpers read back list rows, texts, the latest alert and started intents, and restartProcess can
 * be called mid-test to show what survives a restart.
 */
package com.privabex.drinkscocktails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privabex.drinkscocktails.activitypatterns.NavigationActivity;
import com.privabex.drinkscocktails.datamanager.DataBaseWrapper;
import com.privabex.drinkscocktails.datamanager.DataSetChangeState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app from its launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

	protected MainTabActivity main;

	@Before
	public void freshProcess() {
		restartProcess();
		// FacebookShareManager's static state is cleared as well, so one test's share session
		// cannot carry into the next.
		ReflectionHelpers.setStaticField(FacebookShareManager.class, "facebook", null);
		ReflectionHelpers.setStaticField(FacebookShareManager.class, "facebookAccessTokenString", null);
		ReflectionHelpers.setStaticField(FacebookShareManager.class, "_instance", null);
	}

	/** Forgets what a process keeps in memory (the files stay) and runs the Application again. */
	protected void restartProcess() {
		// Dropping the wrapper makes the next query reopen drinks.db. The file already exists, so
		// the assets script does not run again and stored favorites survive, while the changes
		// remembered in DataSetChangeState are lost.
		ReflectionHelpers.setStaticField(DataBaseWrapper.class, "instance", null);
		ReflectionHelpers.setStaticField(DataSetChangeState.class, "instance", null);
		ReflectionHelpers.setStaticField(SharedManager.class, "instance", null);
		// Runs DrinksApplication.onCreate again, which gives DataManagerFactory a new DataManager.
		RuntimeEnvironment.getApplication().onCreate();
	}

	protected MainTabActivity start() throws Exception {
		main = Robolectric.setupActivity(MainTabActivity.class);
		AppStart.settle();
		return main;
	}

	protected void tab(int mode) throws Exception {
		main.buttonsMapping.get(mode).performClick();
		AppStart.settle();
	}

	protected void click(int id) throws Exception {
		main.findViewById(id).performClick();
		AppStart.settle();
	}

	/** The screen shown on the current tab. */
	protected Activity screen() {
		// Each tab hosts a NavigationActivity, and the activity it currently shows is the visible
		// screen.
		NavigationActivity tab = (NavigationActivity) main.getLocalActivityManager().getCurrentActivity();
		return tab.getCurrentActivity();
	}

	protected ListView list(int id) {
		return (ListView) main.findViewById(id);
	}

	protected void clickRow(ListView list, int position) throws Exception {
		ListAdapter adapter = list.getAdapter();
		// getView builds the row afresh because no layout pass has created one; the click carries
		// the adapter's id for that position.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		AppStart.settle();
	}

	/** The text of each row's view with this id. */
	protected static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// An id of 0 means the row view is itself the TextView, as in the category list.
			texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
		}
		return texts;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** The next intent the app started outside itself. */
	protected Intent started() {
		// Robolectric removes the intent from its queue as it returns it, so each call yields the
		// next one.
		return shadowOf((Activity) main).getNextStartedActivity();
	}

	protected void type(int id, String text) throws Exception {
		((TextView) main.findViewById(id)).setText(text);
		AppStart.settle();
	}
}
