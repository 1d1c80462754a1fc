package com.privabex.drinkscocktails.activitypatterns;

import android.view.View;

/**
 * a single element from a navigation history, holding the header and content views of a sub activity
 * 
 */
class NavigationHistoryElement {
	
	private View header;
	private View content;
	
	/**
	 * Holds the header and content detached from a hosted activity; showContent may attach them
	 * again many times.
	 */
	NavigationHistoryElement(View header, View content) {
		this.header = header;
		this.content = content;
	}

	public View getHeader() {
		return header;
	}

	public View getContent() {
		return content;
	}

}
