/*
 * Hosts the app's own screens inside one ActivityGroup as a stack of header and content view
 * pairs, and shows only the top pair in two containers. startActivity runs each app screen in a
 * local activity whose id is the stack depth at launch, so ids run "0", "1", "2" from bottom to
 * top. back and home pop entries and restart the slot that is now on top. setDefaults must supply
 * the containers before onResume, which redraws the top pair that onPause removed.
 */
package com.privabex.drinkscocktails.activitypatterns;

import android.app.ActivityGroup;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.privabex.common.KMLog;
import com.privabex.drinkscocktails.R;

import java.util.Stack;

/**
 * Android activities should never be statically referenced,
 * all queries for navigation stuff should be handled here.
 * 
 */
public class NavigationActivity extends ActivityGroup  implements View.OnClickListener {

	/**
	 * Entry i holds the views of the local activity whose id is String.valueOf(i).
	 */
	protected Stack<NavigationHistoryElement> navigationHistory = new Stack<NavigationHistoryElement>();
	protected ViewGroup headerContainer;
	protected ViewGroup contentContainer;
	protected Intent startIntent;

	public void setDefaults(Intent startIntent, ViewGroup headerContainer,
			ViewGroup contentContainer) {
		this.startIntent = startIntent;
		this.headerContainer = headerContainer;
		this.contentContainer = contentContainer;
	}

	public boolean isValid() {
		return startIntent != null;
	}

	public void start() {
		startActivity(this.startIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// show the contents
		showContent();
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			// Remove the current content
			clearContent();
		} catch (Exception e) {
			KMLog.error(this.getClass().getSimpleName(), "caught unexpected exception: ", e);
		}
	}

	private void clearContent() {
		try {
			headerContainer.removeAllViews();
			contentContainer.removeAllViews();
		} catch (Throwable t) {
			KMLog.error(this.getClass().getSimpleName(), "caught unexpected exception: ");
		}
	}

	// Activities of this app are hosted inside this group, others are started normally
	@Override
	public void startActivity(Intent intent) {
		boolean didHandleIntent = false;
		ComponentName componentName = intent.getComponent();
		if (componentName != null) {
			String packageName = componentName.getPackageName();
			// The package match ignores case; intents with no explicit component, or for other
			// packages, fall through to the normal startActivity.
			if ("com.privabex.drinkscocktails".equalsIgnoreCase(packageName)) {
				// After back or home shrinks the stack, an activity with this id remains, and
				// CLEAR_TOP is added before the slot is reused.
				if (getLocalActivityManager().getActivity(""
						+ navigationHistory.size()) != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}

				getLocalActivityManager().startActivity(""+ navigationHistory.size(), intent);

				// The cast requires every hosted screen of this package to extend
				// NavigationSubActivity, which exposes its header and content views.
				NavigationSubActivity child = (NavigationSubActivity) getLocalActivityManager().getActivity("" + navigationHistory.size());

				View header = child.getHeader();
				// A view can have only one parent, so each view is detached from the sub
				// activity's window before the group adds it to its own container.
				if (header.getParent() != null) {
					((ViewGroup) header.getParent()).removeView(header);
				}

				View content = child.getContent();
				if (content.getParent() != null) {
					((ViewGroup) content.getParent()).removeView(content);
				}

				NavigationHistoryElement newElement = new NavigationHistoryElement(header, content);
				navigationHistory.add(newElement);
				// populate the screen
				showContent();
				didHandleIntent = true;
			}
		}

		if (!didHandleIntent) {
			super.startActivity(intent);
		}
	}

	private void showContent() {
		if (navigationHistory.size() == 0) {
			// nothing to draw!
			return;
		}

		// Remove the current content!
		clearContent();
		if (headerContainer != null) {
			headerContainer.addView(navigationHistory.peek().getHeader());
			headerContainer.requestFocus();
			// The sizes are set after addView, once the container has given the view layout
			// params.
			navigationHistory.peek().getHeader().getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
			navigationHistory.peek().getHeader().getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
		}
		if (contentContainer != null) {
			contentContainer.addView(navigationHistory.peek().getContent());
			contentContainer.requestFocus();
			navigationHistory.peek().getContent().getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
			navigationHistory.peek().getContent().getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
		}

		// The header is a different view after each navigation, so the back button's listener is
		// set again each time it is shown.
		View backView = headerContainer.findViewById(R.id.navigation_back);
		if(backView != null) {
			backView.setOnClickListener(this);
		}
	}

	public void back(boolean finish) {
		// Pops the top screen. If one remains, the slot now on top is restarted with its stored
		// intent minus CLEAR_TOP; with ids 0, 1, 2 on the stack, back pops to size 2 and restarts
		// id "1". When nothing remains and finish is true, the group closes.
		if (navigationHistory.size() > 0) {
			// Remove the previous screen from the screen history
			navigationHistory.pop();
		}
		if (navigationHistory.size() > 0) {
			// Launch the previous screen
			try {
				Intent backIntent = getLocalActivityManager().getActivity("" + (navigationHistory.size() - 1)).getIntent();
				backIntent.setFlags(backIntent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getLocalActivityManager().startActivity("" + (navigationHistory.size() - 1), backIntent);
	
				// Populate screen
				showContent();
			} catch(Exception e) {
				KMLog.error(this.getClass().getSimpleName(), "caught unexpected exception: ", e);
			}
		} else if (finish) {
			finish();
		}
	}

	public void onClick(View view) {
		if (view.getId() == R.id.navigation_back) {
			back(true);
		}
	}

	public void home() {
		try {
			// Remove the previous screen from the screen history until we only have 1 left
			while (navigationHistory.size() > 1) {
				// Each pop restarts the slot below before the next pop; from size 3 it restarts id
				// "1", then id "0", leaving only the first screen.
				navigationHistory.pop();
	
				Intent backIntent = getLocalActivityManager().getActivity("" + (navigationHistory.size() - 1)).getIntent();
				backIntent.setFlags(backIntent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getLocalActivityManager().startActivity("" + (navigationHistory.size() - 1), backIntent);
			}
	
			// Populate screen
			showContent();
		} catch (Exception e) {
			KMLog.error(this.getClass().getSimpleName(), "caught unexpected exception: ", e);
		}
	}
}
