package com.privabex.drinkscocktails.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.AlphabetIndexer;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

import com.privabex.drinkscocktails.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Singleton owning the drinks database. It is created on first open from the SQL data file in
 * assets, one statement per ";" at a line end.
 */
public class DataBaseWrapper {

	public static final String DATABASE_NAME = "drinks.db";
	public static final String DATA_FILE = "drinks.sql";

	private static DataBaseWrapper instance = null;

	private SQLiteDatabase database = null;

	private DataBaseWrapper() {
	}

	public static synchronized DataBaseWrapper getInstance() {
		if (instance == null) {
			instance = new DataBaseWrapper();
		}
		return instance;
	}

	public synchronized SQLiteDatabase getDatabase(final Context context) {
		if (database == null) {
			database = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					try {
						InputStream input = context.getAssets().open(DATA_FILE);
						Scanner scanner = new Scanner(input, "UTF-8").useDelimiter(";\\s*\\n");
						while (scanner.hasNext()) {
							String statement = scanner.next().trim();
							if (statement.length() > 0) {
								db.execSQL(statement);
							}
						}
						input.close();
					} catch (IOException e) {
						throw new IllegalStateException("cannot read " + DATA_FILE, e);
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Rows _id, DrinkName, IngredientKeys and Favorite of the drinks matching the criteria fragment
	 * (when not null) whose name starts with the query (when not empty), ordered by name.
	 */
	public ListAdapter getDrinkSearchAdapter(Context context, int rowLayout, String criteria, String query) {
		StringBuilder sql = new StringBuilder("select DrinkID as _id, DrinkName, IngredientKeys, Favorite from drinks where 1");
		ArrayList<String> args = new ArrayList<String>();
		if (criteria != null) {
			sql.append(" and (").append(criteria).append(")");
		}
		if (query != null && query.length() > 0) {
			sql.append(" and DrinkName like ?");
			args.add(query + "%");
		}
		sql.append(" order by DrinkName");
		Cursor cursor = getDatabase(context).rawQuery(sql.toString(), args.toArray(new String[args.size()]));
		return new DrinkSearchAdapter(context, rowLayout, cursor);
	}

	/**
	 * The given columns of every drink.
	 */
	public Cursor getAvailableDrinksFromCabinetIngredients(Context context, String[] columns) {
		return getDatabase(context).query("drinks", columns, null, null, null, null, "DrinkName");
	}

	/**
	 * Binds DrinkName and IngredientKeys to a row and indexes the rows by the name's first letter.
	 */
	static class DrinkSearchAdapter extends SimpleCursorAdapter implements SectionIndexer {

		private final AlphabetIndexer indexer;

		DrinkSearchAdapter(Context context, int rowLayout, Cursor cursor) {
			super(context, rowLayout, cursor, new String[] { "DrinkName", "IngredientKeys" },
					new int[] { R.id.name, R.id.ingr }, 0);
			indexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("DrinkName"), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		}

		public Object[] getSections() {
			return indexer.getSections();
		}

		public int getPositionForSection(int section) {
			return indexer.getPositionForSection(section);
		}

		public int getSectionForPosition(int position) {
			return indexer.getSectionForPosition(position);
		}
	}
}
