package com.privabex.drinkscocktails;

import android.app.Application;

import com.privabex.drinkscocktails.datamanager.DataManagerFactory;

/**
 * Sets up the data manager before the first activity starts.
 */
public class DrinksApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DataManagerFactory.getInstance().init(this);
	}
}
