/*
 * Lists drinks from the database, optionally narrowed by a criteria string from subclasses and by
 * a typed name query. getBaseAdapter wraps the database adapter in a DrinkListAdapter.
 * updateListAdapterWithQuery builds a new inner adapter with the query and swaps it into that
 * wrapper on the UI thread.
 */
package com.privabex.drinkscocktails;

import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.privabex.drinkscocktails.adapters.DrinkListAdapter;
import com.privabex.drinkscocktails.datamanager.DataBaseWrapper;

public class KMAllDrinkListActivity extends DrinkList {
    String getHeaderTitle() {
        return "All Drinks";
    }

    BaseAdapter getBaseAdapter() {
        String searchCriteria = getSearchCriteriaStringOrNull();
        ListAdapter result = DataBaseWrapper.getInstance().getDrinkSearchAdapter(this, R.layout.drink_row, searchCriteria, null);
        return new DrinkListAdapter(result);
    }

    void updateListAdapterWithQuery(String queryString) {
        // strip special characters from the queryString,
        // especially apostrophes and quote characters
        queryString = queryString.replaceAll("[$%^&*='\"?~]+", "");
        String searchCriteria = getSearchCriteriaStringOrNull();
        final ListAdapter newInnerListAdapter = DataBaseWrapper.getInstance().getDrinkSearchAdapter(this, R.layout.drink_row, searchCriteria, queryString);
        runOnUiThread(new Runnable() {
            public void run() {
                // The inner adapter and its indexer are replaced together so that section indexing
                // matches the new rows; the indexer becomes null when the new adapter is not a
                // SectionIndexer.
                if (listAdapter instanceof DrinkListAdapter) {
                    DrinkListAdapter drinkListAdapter = (DrinkListAdapter)listAdapter;
                    drinkListAdapter.adapter = newInnerListAdapter;
                    if (newInnerListAdapter instanceof SectionIndexer) {
                        drinkListAdapter.indexer = (SectionIndexer)newInnerListAdapter;
                    } else {
                        drinkListAdapter.indexer = null;
                    }
                    drinkListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Null means no criteria, so every drink is listed; subclasses override this to limit the
     * rows.
     */
    String getSearchCriteriaStringOrNull() {
        return null;
    }
}
