/*
 * Turns the shared drinks database into the app's models and adapters: one drink by id, a random
 * id, the category list, and the favorite write-back. Every call resolves the database through
 * DataBaseWrapper with the stored context, so whichever method runs first opens it and builds it
 * from assets when the file is new. Cursors for single values are closed before returning; the
 * category cursor stays open because the returned adapter reads from it.
 */
package com.privabex.drinkscocktails.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.arellomobile.android.libs.cache.db.annotations.FieldName;
import com.arellomobile.android.libs.cache.db.annotations.SqlResult;
import com.privabex.drinkscocktails.R;
import com.privabex.drinkscocktails.data.Category;
import com.privabex.drinkscocktails.data.Drink;

/**
 * Reads and writes single drinks and the category list through the DataBaseWrapper's database.
 */
public class DataManager {

	/**
	 * The application context handed in by DataManagerFactory.init, used only to reach the
	 * database.
	 */
	protected Context context;

	public DataManager(Context context) {
		this.context = context;
	}

	protected SQLiteDatabase getDatabase() {
		return DataBaseWrapper.getInstance().getDatabase(context);
	}

	/**
	 * The drink with every field, or null when no drink has this id.
	 */
	public Drink getDrink(int id) {
		Drink drink = null;
		Cursor cursor = getDatabase().rawQuery("select * from drinks where DrinkID = ?", new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			drink = new Drink();
			drink.setId(cursor.getInt(cursor.getColumnIndex("DrinkID")));
			drink.setName(cursor.getString(cursor.getColumnIndex("DrinkName")));
			drink.setType(cursor.getString(cursor.getColumnIndex("Type")));
			drink.setCategory(cursor.getString(cursor.getColumnIndex("Category")));
			drink.setIngredients(cursor.getString(cursor.getColumnIndex("Ingredients")));
			drink.setInstructions(cursor.getString(cursor.getColumnIndex("Instructions")));
			drink.setIngredientKeys(cursor.getString(cursor.getColumnIndex("IngredientKeys")));
			drink.setFavorite(cursor.getInt(cursor.getColumnIndex("Favorite")) != 0);
		}
		// Closed whether or not a row was found, since only the copied values leave this method.
		cursor.close();
		return drink;
	}

	/**
	 * Stores the drink's favorite flag as 1 or 0.
	 */
	public void addToFavorite(Drink drink) {
		ContentValues values = new ContentValues();
		values.put("Favorite", drink.isFavorite() ? 1 : 0);
		// Only the Favorite column changes; an id that matches no row updates nothing and raises
		// no error.
		getDatabase().update("drinks", values, "DrinkID = ?", new String[] { String.valueOf(drink.getId()) });
	}

	public long getRandomId() {
		long id = 0;
		// Sorting all rows by RANDOM() and keeping one gives each drink the same chance; with an
		// empty table the cursor has no row and 0 is returned.
		Cursor cursor = getDatabase().rawQuery("select DrinkID from drinks order by RANDOM() limit 1", null);
		if (cursor.moveToFirst()) {
			id = cursor.getLong(0);
		}
		cursor.close();
		return id;
	}

	/**
	 * The categories from Category's SQL, each row's text being the category name.
	 */
	public ListAdapter getDrinkStyleAdapter(Context context) {
		String column;
		try {
			// Takes the column name from the FieldName on Category.getName, so the adapter binds
			// the column that Category's SQL returns; a missing getter becomes an
			// IllegalStateException.
			column = Category.class.getMethod("getName").getAnnotation(FieldName.class).value();
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
		Cursor cursor = getDatabase().rawQuery(Category.class.getAnnotation(SqlResult.class).sql(), null);
		return new SimpleCursorAdapter(context, R.layout.drink_style_row, cursor, new String[] { column },
				new int[] { android.R.id.text1 }, 0);
	}
}
