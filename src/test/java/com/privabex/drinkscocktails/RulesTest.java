/*
 * Checks, without driving the UI, rules the screens depend on, using the real drinks data and
 * adapters: category criteria text, favorite overrides, the can-make test, section indexing,
 * adapters without a data source, resource ids, and the friend-invite interval.
 */
package com.privabex.drinkscocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import com.privabex.drinkscocktails.adapters.DrinkListAdapter;
import com.privabex.drinkscocktails.adapters.KMCabinetDrinkListAdapter;
import com.privabex.drinkscocktails.adapters.KMCabinetIngredientsListAdapter;
import com.privabex.drinkscocktails.data.Drink;
import com.privabex.drinkscocktails.datamanager.DataBaseWrapper;
import com.privabex.drinkscocktails.datamanager.DataManagerFactory;
import com.privabex.drinkscocktails.datamanager.DataSetChangeState;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on. */
public class RulesTest extends AppDriver {

	private final Context app = RuntimeEnvironment.getApplication();

	private int count(String criteria) {
		// The number of drinks the search adapter returns for a criteria fragment with no name
		// query.
		return DataBaseWrapper.getInstance().getDrinkSearchAdapter(app, R.layout.drink_row, criteria, null).getCount();
	}

	@Test
	public void categoryCriteriaKeepQuotesInsideTheName() {
		KMCategoryDrinkListActivity list = new KMCategoryDrinkListActivity();
		list.mCategoryName = "Rum";
		assertEquals(4, count(list.getSearchCriteriaStringOrNull()));
		list.mCategoryName = "Rum\" or \"1\" = \"1";
		// The quotes stay part of the compared name, so the added or-clause matches nothing
		// instead of widening the filter to every drink.
		assertEquals(0, count(list.getSearchCriteriaStringOrNull()));
	}

	@Test
	public void favoriteChangeOverridesTheStoredValue() {
		Drink stored = DataManagerFactory.getInstance().getDataManager().getDrink(1);
		stored.setFavorite(true);
		DataManagerFactory.getInstance().getDataManager().addToFavorite(stored);
		// Drink 1 is stored as a favorite but has a recorded change to false, drink 2 has a change
		// to true, and drink 3 has none.
		DataSetChangeState.getInstance().addChanges(1, false);
		DataSetChangeState.getInstance().addChanges(2, true);
		ListView parent = new ListView(app);
		DrinkListAdapter adapter = new DrinkListAdapter(DataBaseWrapper.getInstance()
				.getDrinkSearchAdapter(app, R.layout.drink_row, "DrinkID in (1, 2, 3)", null));
		// ordered by name: Cuba Libre (3), Daiquiri (2), Mojito (1)
		int[] shown = new int[3];
		for (int i = 0; i < 3; i++) {
			shown[i] = adapter.getView(i, null, parent).findViewById(R.id.favorite_image).getVisibility();
		}
		// Cuba Libre shows its stored value, Daiquiri shows its change to true, and Mojito shows
		// the change to false over the stored true.
		assertEquals(Arrays.toString(new int[] { View.GONE, View.VISIBLE, View.GONE }), Arrays.toString(shown));
	}

	@Test
	public void canMakeOnlyWithEveryIngredientPicked() {
		TreeSet<String> picked = new TreeSet<String>(Arrays.asList("gin", "tonic water"));
		assertFalse(KMCabinetDrinkListActivity.doesCollectionContainsIngredientNameArray(picked, "gin,tonic water,lime".split(",")));
		picked.add("lime");
		// Two of the three keys picked is not enough; with all three picked the drink qualifies.
		assertTrue(KMCabinetDrinkListActivity.doesCollectionContainsIngredientNameArray(picked, "gin,tonic water,lime".split(",")));
	}

	@Test
	public void sectionOfARowIsItsOwnLetter() {
		KMCabinetIngredientsListAdapter adapter = new KMCabinetIngredientsListAdapter(
				new String[] { "Angostura Bitters", "Bourbon", "Campari", "Cola" }, null);
		// Angostura Bitters, Bourbon, and Campari with Cola give sections A, B and C. So position
		// 3 falls in section 2, and section 2 starts at position 2.
		assertEquals(3, adapter.getSections().length);
		assertEquals(0, adapter.getSectionForPosition(0));
		assertEquals(1, adapter.getSectionForPosition(1));
		assertEquals(2, adapter.getSectionForPosition(3));
		assertEquals(2, adapter.getPositionForSection(2));
	}

	@Test
	public void adaptersWithoutADataSourceMakeNoNewRow() {
		ListView parent = new ListView(app);
		Vector<Drink> drinks = new Vector<Drink>();
		drinks.add(DataManagerFactory.getInstance().getDataManager().getDrink(1));
		// With a null second argument, both adapters return null instead of building a row.
		assertNull(new KMCabinetDrinkListAdapter(drinks, null).getView(0, null, parent));
		assertNull(new KMCabinetIngredientsListAdapter(new String[] { "Gin" }, null).getView(0, null, parent));
	}

	@Test
	public void everyDefinedResourceHasItsIdFromR() throws Exception {
		Resources resources = app.getResources();
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields are resource ids, and styleable ints are attribute indexes, not
				// ids.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int id = field.getInt(null);
				try {
					assertEquals(type.getSimpleName() + "/" + field.getName(),
							resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
					defined++;
				} catch (Resources.NotFoundException notDefinedByTheProject) {
				}
			}
		}
		// Ids the resources cannot resolve throw NotFoundException and are skipped without
		// counting; more than 100 must resolve with a matching type and name.
		assertTrue(defined > 100);
	}

	@Test
	public void friendInviteAtMostOncePerTwentyMinutes() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FacebookShareManager manager = FacebookShareManager.getInstance();
		assertTrue(manager.shallInviteFriendAfterPost(activity));
		String key = "FACEBOOK_PROMPT_FRIENDS_INVITE_DIALOG_TIMESTAMP_KEY";
		// A stored invite time 19 minutes ago blocks a new invite, while 21 minutes ago or no
		// stored time allows one.
		SharedManager.getInstance().getSharedPreference(activity).edit().putLong(key, System.currentTimeMillis() - 19 * 60000).commit();
		assertFalse(manager.shallInviteFriendAfterPost(activity));
		SharedManager.getInstance().getSharedPreference(activity).edit().putLong(key, System.currentTimeMillis() - 21 * 60000).commit();
		assertTrue(manager.shallInviteFriendAfterPost(activity));
	}
}
