/*
 * Turns the ingredient selection held by SharedManager into a filter clause for the inherited
 * drink list. It also gives that list a search title, a back button and its own no-drinks-found
 * messages.
 */
package com.privabex.drinkscocktails;

import android.content.Intent;

import java.util.Vector;

public class KMSearchIngredientsDrinkListActivity extends KMAllDrinkListActivity {

	public static final String IS_INCLUDING_ALL_INGREDIENTS_KEY = "isIncludingAllIngredients";
	
	boolean isSearchingDrinkContainAllIngredients = false;
	
	@Override
	String getHeaderTitle() {
		return "Search";
	}

	@Override
	String getSearchCriteriaStringOrNull() {
		
		String searchCritieria = null;
		Vector<String> selectedIngredientsArray = SharedManager.getInstance().getSelectedIngredientsArray(this);
		// With no selection, or a null one, the method returns null rather than an empty clause.
		if (selectedIngredientsArray != null && selectedIngredientsArray.size() > 0) {
			
			boolean isIncludingAllIngredients = false;
			Intent intent = getIntent();
			if (intent != null) isIncludingAllIngredients = intent.getBooleanExtra(IS_INCLUDING_ALL_INGREDIENTS_KEY, false);
			// For the names Rum and Lime with the extra set, the loop yields ' IngredientKeys like
			// "%Rum%" and IngredientKeys like "%Lime%" '; without the extra, or with no intent,
			// the terms are joined by or.
			String separatorWithSpaces = isIncludingAllIngredients ? " and " : " or ";
			 
			boolean isFirst = true;
			StringBuffer sb = new StringBuffer(" ");  
			for (String ingredientsName : selectedIngredientsArray) {
				if (isFirst) isFirst = false; else sb.append(separatorWithSpaces);
				sb.append("IngredientKeys like \"%");
				// double any quote so the name cannot end the quoted literal
				sb.append(ingredientsName == null ? null : ingredientsName.replace("\"", "\"\""));
				sb.append("%\"");
			}
			sb.append(" ");
			
			searchCritieria = sb.toString();
		}
		
		return searchCritieria;
	}

	@Override
	boolean isBackButtonVisible() {
		return true;
	}

	@Override
	int getEmptyListErrorTitleIDOrInvalidNumber() {
		return R.string.no_drinks_found_title;
	}

	@Override
	int getEmptyListErrorMessageID() {
		return R.string.no_drinks_found_from_searching_all_ingredients;
	}
	
}
