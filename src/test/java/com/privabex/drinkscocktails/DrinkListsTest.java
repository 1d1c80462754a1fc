/*
 * End-to-end checks of the list tabs. Each test starts the app through AppDriver and compares what
 * the screens show with the drinks data loaded from the assets SQL. They cover the start state on
 * Favorites, the All list and its name filter, a category's drinks, the details screen and its
 * toggle, marking a favorite across a restart, returning to a tab's first screen, and the close
 * prompt on Back.
 */
package com.privabex.drinkscocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privabex.drinkscocktails.datamanager.DataManagerFactory;

import java.util.Arrays;

import org.junit.Test;

/** The lists, categories, details, favorites and navigation, from the app's start. */
public class DrinkListsTest extends AppDriver {

	@Test
	public void startShowsFiveTabsWithFavoritesSelectedAndEmptyAlert() throws Exception {
		start();
		assertEquals(5, ((LinearLayout) main.findViewById(R.id.tabset_indicators)).getChildCount());
		assertTrue(main.buttonsMapping.get(MainTabActivity.FAVORITES).isSelected());
		assertFalse(main.buttonsMapping.get(MainTabActivity.ALL).isSelected());
		assertEquals("Favorites", text(main, R.id.list_header));
		// With no favorites stored, the Favorites list starts empty and an alert says so.
		assertEquals(main.getString(R.string.empty_list_message), message(alert()));
		assertEquals(0, list(R.id.list).getAdapter().getCount());
	}

	@Test
	public void allTabListsEveryDrinkAndFiltersByNamePrefix() throws Exception {
		start();
		tab(MainTabActivity.ALL);
		ListView list = list(R.id.list);
		// The All list holds all 18 drinks, sorted by name, so Bloody Mary comes first.
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("Bloody Mary", rows(list, R.id.name).get(0));
		assertEquals("Vodka, Tomato Juice, Lemon Juice, Worcestershire Sauce, Tabasco Sauce", rows(list, R.id.ingr).get(0));
		// The filter keeps names that start with the typed text in any case, so "m" finds the five
		// M drinks.
		type(R.id.filter_edit, "m");
		assertEquals(Arrays.asList("Manhattan", "Margarita", "Martini", "Mojito", "Moscow Mule"), rows(list, R.id.name));
		// quotes and the like are stripped before the query
		type(R.id.filter_edit, "M'o\"");
		// The stripped text is "Mo", which leaves Mojito and Moscow Mule.
		assertEquals(Arrays.asList("Mojito", "Moscow Mule"), rows(list, R.id.name));
	}

	@Test
	public void categoryListsOnlyItsDrinksAndBackReturns() throws Exception {
		start();
		tab(MainTabActivity.CATEGORY);
		ListView categories = list(R.id.headered_content);
		// Category rows are plain text views, hence id 0 in rows().
		assertEquals(Arrays.asList("Gin", "Rum", "Tequila", "Vodka", "Whiskey"), rows(categories, 0));
		clickRow(categories, 0);
		assertEquals("Gin", text(main, R.id.list_header));
		assertEquals(Arrays.asList("Gin and Tonic", "Martini", "Negroni", "Tom Collins"), rows(list(R.id.list), R.id.name));
		click(R.id.navigation_back);
		// Back leaves the Gin list and shows all five categories again.
		assertEquals(5, list(R.id.headered_content).getAdapter().getCount());
	}

	@Test
	public void detailsShowTheDrinkAndToggleIngredientsAndInstructions() throws Exception {
		start();
		tab(MainTabActivity.ALL);
		clickRow(list(R.id.list), 0);
		DrinkDetails details = (DrinkDetails) screen();
		assertEquals("Bloody Mary", text(main, R.id.name));
		assertEquals("Highball", text(main, R.id.type));
		assertEquals("Vodka", text(main, R.id.category));
		LinearLayout ingredients = (LinearLayout) main.findViewById(R.id.ingredients);
		// One CheckBox per ingredient line, each showing the measure and the name.
		assertEquals(5, ingredients.getChildCount());
		assertEquals("2 oz Vodka", ((CheckBox) ingredients.getChildAt(0)).getText().toString());
		assertTrue(text(main, R.id.inst).startsWith("Stir all ingredients"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ingr_list).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.inst_list).getVisibility());
		// change_inst swaps which of the two lists is visible.
		click(R.id.change_inst);
		assertEquals(View.GONE, main.findViewById(R.id.ingr_list).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.inst_list).getVisibility());
		click(R.id.navigation_back);
		// Back from the details returns to the All list with all 18 rows.
		assertEquals(18, list(R.id.list).getAdapter().getCount());
		assertTrue(screen() instanceof KMAllDrinkListActivity);
	}

	@Test
	public void favoriteStarMarksStoresShowsAndListsTheDrink() throws Exception {
		start();
		tab(MainTabActivity.ALL);
		clickRow(list(R.id.list), 0);
		click(R.id.favorite_button);
		assertTrue(main.findViewById(R.id.favorite_button).isSelected());
		// Row 0 is Bloody Mary, whose DrinkID is 12, and the star writes the mark straight to the
		// database.
		assertTrue(DataManagerFactory.getInstance().getDataManager().getDrink(12).isFavorite());
		click(R.id.navigation_back);
		ListView all = list(R.id.list);
		// Back on the All list, the star image shows only on the marked row.
		assertEquals(View.VISIBLE, all.getAdapter().getView(0, null, all).findViewById(R.id.favorite_image).getVisibility());
		assertEquals(View.GONE, all.getAdapter().getView(1, null, all).findViewById(R.id.favorite_image).getVisibility());
		tab(MainTabActivity.FAVORITES);
		assertEquals(Arrays.asList("Bloody Mary"), rows(list(R.id.list), R.id.name));

		// still set after a restart, and unmarking takes it off the Favorites tab
		main.finish();
		// The mark is read back from drinks.db after in-memory state is cleared, and Favorites
		// opens with it.
		restartProcess();
		start();
		assertEquals(Arrays.asList("Bloody Mary"), rows(list(R.id.list), R.id.name));
		clickRow(list(R.id.list), 0);
		click(R.id.favorite_button);
		assertFalse(DataManagerFactory.getInstance().getDataManager().getDrink(12).isFavorite());
		tab(MainTabActivity.ALL);
		// Leaving and re-entering Favorites reloads the list, which is now empty.
		tab(MainTabActivity.FAVORITES);
		assertEquals(0, list(R.id.list).getAdapter().getCount());
	}

	@Test
	public void retappingTheTabReturnsToItsFirstScreen() throws Exception {
		start();
		tab(MainTabActivity.CATEGORY);
		clickRow(list(R.id.headered_content), 1);
		assertEquals("Rum", text(main, R.id.list_header));
		// Tapping the selected tab again drops the Rum list and shows the category list.
		tab(MainTabActivity.CATEGORY);
		assertTrue(screen() instanceof KMDrinkCategoriesListActivity);
		assertEquals(5, list(R.id.headered_content).getAdapter().getCount());
	}

	@Test
	public void backKeyAsksBeforeClosing() throws Exception {
		start();
		// Back is consumed and only asks; the activity finishes only after the positive button.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(main.getString(R.string.Close_App_Message), message(alert()));
		assertFalse(main.isFinishing());
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
