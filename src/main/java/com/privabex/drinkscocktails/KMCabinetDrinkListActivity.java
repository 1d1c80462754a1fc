/*
 * Shows the drinks that can be made entirely from the selected cabinet ingredients.
 * getAvailableDrinksArray queries the database once, keeps the rows whose ingredient keys are all
 * in the selection, and caches the resulting Drink objects. getBaseAdapter and the name filter
 * both start from that cache. Filtering runs on a background runnable, and the filtered list is
 * handed to the adapter on the UI thread.
 */
package com.privabex.drinkscocktails;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.privabex.drinkscocktails.adapters.KMCabinetDrinkListAdapter;
import com.privabex.drinkscocktails.data.Drink;
import com.privabex.drinkscocktails.datamanager.DataBaseWrapper;

import java.util.Collection;
import java.util.TreeSet;
import java.util.Vector;

public class KMCabinetDrinkListActivity extends DrinkList implements KMCabinetDrinkListAdapter.KMViewLayoutDataSource {
    /**
     * Cache that stays null until the first getAvailableDrinksArray call and is not rebuilt
     * afterward for this instance.
     */
    Vector<Drink> mAvailableDrinksArray = null;

    /**
     * Equals the number of field names requested in getAvailableDrinksArray, so shorter rows are
     * skipped.
     */
    static final int MINIMUM_QUERY_FIELD_COUNT = 4;

    String getHeaderTitle() {
        return "Search";
    }

    BaseAdapter getBaseAdapter() {
        Vector<Drink> availableDrinksArray = getAvailableDrinksArray();
        return new KMCabinetDrinkListAdapter(availableDrinksArray, this);
    }

    void updateListAdapterWithQuery(final String queryString) {
        SharedManager.executeRunnable(new Runnable() {
            public void run() {
                // Drink names are prefix-matched without regard to case against the cached list,
                // after the same special characters are stripped: "Mar" keeps "Margarita" but not
                // "Frozen Margarita".
                final String queryText = queryString.replaceAll("[$%^&*='\"?~]+", "").toLowerCase();
                Vector<Drink> unfilteredAvailableDrinksArray = getAvailableDrinksArray();
                final Vector<Drink> filteredDrinksArray = new Vector<Drink>();
                for (Drink drink : unfilteredAvailableDrinksArray) {
                    if (drink != null) {
                        String drinkName = drink.getName();
                        if (drinkName != null) {
                            if (drinkName.toLowerCase().startsWith(queryText)) {
                                filteredDrinksArray.add(drink);
                            }
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        // notifyDataSetChanged runs even when the adapter is another type, but
                        // only a KMCabinetDrinkListAdapter receives the filtered list.
                        if (listAdapter != null) {
                            if (listAdapter instanceof KMCabinetDrinkListAdapter) {
                                KMCabinetDrinkListAdapter cabinetDrinkListAdapter = (KMCabinetDrinkListAdapter)listAdapter;
                                cabinetDrinkListAdapter.setDrinkListArray(filteredDrinksArray);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    boolean isBackButtonVisible() {
        return true;
    }

    int getEmptyListErrorTitleIDOrInvalidNumber() {
        return R.string.no_drinks_found_title;
    }

    int getEmptyListErrorMessageID() {
        return R.string.no_drinks_found_from_searching_all_ingredients;
    }

    public LayoutInflater getLayoutInflaterToInflatView() {
        return getLayoutInflater();
    }

    Vector<Drink> getAvailableDrinksArray()
    {
        if (mAvailableDrinksArray == null) {
            mAvailableDrinksArray = new Vector<Drink>();

            String[] fieldNamesArray = {"DrinkID", "DrinkName", "IngredientKeys", "Favorite"};
            Cursor rowCursor = DataBaseWrapper.getInstance().getAvailableDrinksFromCabinetIngredients(this, fieldNamesArray);

            // get the currently selected ingredients from the cabinet
            Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(this);
            // Selected names are lowercased into a set, and the keys are lowercased before lookup,
            // so "Gin" in the selection matches "gin" in a key string.
            TreeSet<String> selectedIngredientsSet = new TreeSet<String>();
            for (String ingredientsName : selectedIngredientsArray) {
                selectedIngredientsSet.add(ingredientsName.toLowerCase());
            }

            int cabinetColumnIndex;
            while (rowCursor.moveToNext()) {
                // skip rows that do not carry all of the requested columns
                if (rowCursor.getColumnCount() >= MINIMUM_QUERY_FIELD_COUNT) {
                    // first check the ingredient keys to see if this drink can be made with the
                    // currently selected set of cabinet ingredients
                    cabinetColumnIndex = rowCursor.getColumnIndex("IngredientKeys");
                    String ingredientKeyString = rowCursor.getString(cabinetColumnIndex);
                    // Keys are split on commas with no trimming: "gin,lime" is kept for the
                    // selection {gin, lime}, but rejected for {gin}.
                    String[] ingredientNameArray = ingredientKeyString.toLowerCase().split(",");
                    boolean hasIngredients = doesCollectionContainsIngredientNameArray(selectedIngredientsSet, ingredientNameArray);
                    if (hasIngredients) {
                        cabinetColumnIndex = rowCursor.getColumnIndex("DrinkID");
                        int drinkID = rowCursor.getInt(cabinetColumnIndex);

                        cabinetColumnIndex = rowCursor.getColumnIndex("DrinkName");
                        String drinkName = rowCursor.getString(cabinetColumnIndex);

                        cabinetColumnIndex = rowCursor.getColumnIndex("Favorite");
                        boolean isFavorite = (rowCursor.getInt(cabinetColumnIndex) != 0);

                        Drink drink = new Drink();
                        drink.setId(drinkID);
                        drink.setName(drinkName);
                        drink.setIngredientKeys(ingredientKeyString);
                        drink.setFavorite(isFavorite);
                        mAvailableDrinksArray.add(drink);
                    }
                }
            }
            if (rowCursor != null) {
                rowCursor.close();
            }
        }
        return mAvailableDrinksArray;
    }

    /**
     * Returns true only if every name is in the collection and stops at the first missing one; an
     * empty array leaves the result at true.
     */
    static boolean doesCollectionContainsIngredientNameArray(Collection<String> collection, String[] ingredientNameArray) {
        boolean result = true;
        for (String ingredientsName : ingredientNameArray) {
            result = collection.contains(ingredientsName);
            if (!result) {
                break;
            }
        }
        return result;
    }
}
