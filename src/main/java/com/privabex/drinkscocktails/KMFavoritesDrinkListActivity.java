/*
 * Lists only drinks whose Favorite column equals 1, using the all-drinks list.
 */
package com.privabex.drinkscocktails;

public class KMFavoritesDrinkListActivity extends KMAllDrinkListActivity {
    String getHeaderTitle() {
        return "Favorites";
    }

    String getSearchCriteriaStringOrNull() {
        return "Favorite = 1";
    }
}
