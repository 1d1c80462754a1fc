/*
 * Whenever a layout is set, captures the header and content views by fixed ids so that a parent
 * NavigationActivity can move them into its own containers. Every startActivity call is forwarded
 * to the parent, so navigation goes through the parent's stack.
 */
package com.privabex.drinkscocktails.activitypatterns;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privabex.drinkscocktails.R;

/**
 * Sub activity hosted by a NavigationActivity, all startActivity calls
 * are forwarded to the parent.
 * 
 */
public class NavigationSubActivity extends Activity {

	private View content;
	private View header;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Either view is null if the layout has no view with that id.
		this.header = super.findViewById(R.id.headered_header);
		this.content = super.findViewById(R.id.headered_content);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.header = super.findViewById(R.id.headered_header);
		this.content = super.findViewById(R.id.headered_content);
	}
	
	protected View getHeader() {
		return this.header;
	}
	protected View getContent() {
		return this.content;
	}

	
	@Override
	public void startActivity(Intent intent) {
		getParent().startActivity(intent);
	}
}
