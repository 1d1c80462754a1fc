package com.privabex.drinkscocktails.datamanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that remembers the favorite changes made since the lists were loaded, so list rows
 * show them before their cursors are read again.
 */
public class DataSetChangeState {

	private static DataSetChangeState instance = null;

	private final Map<Integer, Boolean> changes = new HashMap<Integer, Boolean>();

	private DataSetChangeState() {
	}

	public static synchronized DataSetChangeState getInstance() {
		if (instance == null) {
			instance = new DataSetChangeState();
		}
		return instance;
	}

	public synchronized void addChanges(int drinkId, boolean favorite) {
		changes.put(drinkId, favorite);
	}

	/**
	 * Null when the drink has no recorded change.
	 */
	public synchronized Boolean getChanges(int drinkId) {
		return changes.get(drinkId);
	}
}
