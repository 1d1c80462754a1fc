/*
 * Lists the drinks of one category, named by an intent extra, by passing a Category equality
 * clause as search criteria to the all-drinks list.
 */
package com.privabex.drinkscocktails;

public class KMCategoryDrinkListActivity extends KMAllDrinkListActivity {
    public static final String CATEGORY_STRING_KEY = "categoryStringKey";

    String mCategoryName = null;

    String getHeaderTitle() {
        return getCategoryName();
    }

    String getSearchCriteriaStringOrNull() {
        String searchCritieriaString = null;
        String categoryName = getCategoryName();
        // A null category gives null criteria, so every drink is listed; the name a"b becomes
        // Category = "a""b".
        if (categoryName != null) {
            // double any quote characters so the name stays inside the quoted literal
            searchCritieriaString = "Category = \"" + categoryName.replace("\"", "\"\"") + "\"";
        }
        return searchCritieriaString;
    }

    String getCategoryName() {
        // Read from the intent once and cached; it stays null if the extra is missing.
        if (mCategoryName == null) {
            mCategoryName = getIntent().getStringExtra(CATEGORY_STRING_KEY);
        }
        return mCategoryName;
    }

    boolean isBackButtonVisible() {
        return true;
    }
}
