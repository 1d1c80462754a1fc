/*
 * Checks the Ingredients tab: picking from the list of 31, filtering and clearing the picker,
 * deleting picked items, keeping picks across a restart, and the three search modes with their
 * results. pick() ticks each named row in the picker and closes it with Done, and search() selects
 * a mode and runs the search. Expected drink lists follow from the drinks data loaded from the
 * assets SQL.
 */
package com.privabex.drinkscocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;

/** The Ingredients tab and the searches by ingredients, from the app's start. */
public class IngredientsSearchTest extends AppDriver {

	private void pick(String... names) throws Exception {
		ListView all = list(R.id.kmdc_picking_ingredients_list);
		for (String name : names) {
			// The row is found by its CheckBox text, so names must match the picker's spelling
			// exactly.
			clickRow(all, rows(all, R.id.kmdc_cabinet_ingredient_checkbox).indexOf(name));
		}
		click(R.id.kmdc_done_picking_ingredients_button);
	}

	private void search(int option) throws Exception {
		click(option);
		click(R.id.search);
	}

	@Test
	public void picksIngredientsFiltersClearsDeletesAndKeepsThemAfterRestart() throws Exception {
		start();
		tab(MainTabActivity.INGREDIENTS);
		// The search mode choice is absent before anything is picked.
		assertNull(main.findViewById(R.id.kmdc_search_mode_radio_group));
		ListView all = list(R.id.kmdc_picking_ingredients_list);
		assertEquals(31, all.getAdapter().getCount());
		type(R.id.kmdc_ingredients_search_text_field, "gi");
		assertEquals(Arrays.asList("Gin", "Ginger Beer"), rows(all, R.id.kmdc_cabinet_ingredient_checkbox));
		click(R.id.kmdc_clear_query_button);
		assertEquals(31, all.getAdapter().getCount());

		View row = all.getAdapter().getView(30, null, all);
		all.performItemClick(row, 30, 30);
		assertTrue(((CheckBox) row.findViewById(R.id.kmdc_cabinet_ingredient_checkbox)).isChecked());
		// Clicking the same row a second time unticks it.
		all.performItemClick(row, 30, 30);
		assertFalse(((CheckBox) row.findViewById(R.id.kmdc_cabinet_ingredient_checkbox)).isChecked());
		pick("Vodka", "Gin", "Lime");
		ListView picked = list(R.id.list);
		// Picked ingredients are listed alphabetically, not in picking order.
		assertEquals(Arrays.asList("Gin", "Lime", "Vodka"), rows(picked, R.id.text));

		picked.getAdapter().getView(0, null, picked).findViewById(R.id.delete).performClick();
		assertEquals(Arrays.asList("Lime", "Vodka"), rows(picked, R.id.text));
		click(R.id.add);
		View gin = all.getAdapter().getView(7, null, all);
		// Gin, row 7 of the picker, is no longer ticked, so deleting it from the picked list also
		// unticks it in the picker.
		assertFalse(((CheckBox) gin.findViewById(R.id.kmdc_cabinet_ingredient_checkbox)).isChecked());
		click(R.id.kmdc_done_picking_ingredients_button);

		main.finish();
		restartProcess();
		start();
		tab(MainTabActivity.INGREDIENTS);
		// The remaining picks are still there after a restart.
		assertEquals(Arrays.asList("Lime", "Vodka"), rows(list(R.id.list), R.id.text));
	}

	@Test
	public void searchesForAllAnyAndCanMakeWithNameFilterAndBack() throws Exception {
		start();
		tab(MainTabActivity.INGREDIENTS);
		pick("Gin", "Tonic Water", "Lime");
		assertTrue(((RadioButton) main.findViewById(R.id.kmdc_option_all_ingredients)).isChecked());
		click(R.id.search);
		// All-ingredients mode is the default and finds only the drink that uses Gin, Tonic Water
		// and Lime together.
		assertEquals(Arrays.asList("Gin and Tonic"), rows(list(R.id.list), R.id.name));
		assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_back).getVisibility());
		click(R.id.navigation_back);

		search(R.id.kmdc_option_any_ingredients);
		// Any-ingredient mode lists each drink that uses at least one of the three.
		assertEquals(Arrays.asList("Cosmopolitan", "Cuba Libre", "Daiquiri", "Gin and Tonic", "Margarita", "Martini",
				"Mojito", "Moscow Mule", "Negroni", "Paloma", "Tom Collins"), rows(list(R.id.list), R.id.name));
		type(R.id.filter_edit, "M");
		assertEquals(Arrays.asList("Margarita", "Martini", "Mojito", "Moscow Mule"), rows(list(R.id.list), R.id.name));
		click(R.id.navigation_back);

		search(R.id.kmdc_option_can_make_with_ingredients);
		assertTrue(screen() instanceof KMCabinetDrinkListActivity);
		// Can-make mode opens its own list screen and keeps only drinks whose every ingredient is
		// picked, here just Gin and Tonic.
		assertEquals(Arrays.asList("Gin and Tonic"), rows(list(R.id.list), R.id.name));
		type(R.id.filter_edit, "x");
		assertEquals(0, list(R.id.list).getAdapter().getCount());
	}

	@Test
	public void searchFindingNothingAlertsAndGoesBack() throws Exception {
		start();
		tab(MainTabActivity.INGREDIENTS);
		pick("Cola", "Olive");
		click(R.id.search);
		// No drink has both Cola and Olive, so an alert reports it; its negative button leaves the
		// Ingredients screen showing its search options.
		assertEquals(main.getString(R.string.no_drinks_found_from_searching_all_ingredients), message(alert()));
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppStart.settle();
		assertTrue(screen() instanceof IngredientsActivity);
		assertNotNull(main.findViewById(R.id.kmdc_search_mode_radio_group));
	}
}
