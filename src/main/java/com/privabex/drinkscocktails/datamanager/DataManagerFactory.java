package com.privabex.drinkscocktails.datamanager;

import android.content.Context;

/**
 * Singleton holding the app's DataManager. It is null until init is called at start-up.
 */
public class DataManagerFactory {

	private static DataManagerFactory instance = null;

	private DataManager dataManager = null;

	private DataManagerFactory() {
	}

	public static synchronized DataManagerFactory getInstance() {
		if (instance == null) {
			instance = new DataManagerFactory();
		}
		return instance;
	}

	public void init(Context context) {
		dataManager = new DataManager(context.getApplicationContext());
	}

	public DataManager getDataManager() {
		return dataManager;
	}
}
