/*
 * Lists Drink objects from a vector, with an alphabetic section index built from drink names by
 * the base class. Row views are inflated through a weakly held data source, and recycled views are
 * refilled with the drink's name, formatted ingredient keys, favorite marker and an alternating
 * background. The favorite marker prefers a pending change recorded in DataSetChangeState over the
 * drink's own flag.
 */
package com.privabex.drinkscocktails.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privabex.drinkscocktails.R;
import com.privabex.drinkscocktails.data.Drink;
import com.privabex.drinkscocktails.datamanager.DataSetChangeState;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class KMCabinetDrinkListAdapter extends KMAlphabetSectionIndexerBaseAdapter
{
	public interface KMViewLayoutDataSource
	{
		public LayoutInflater getLayoutInflaterToInflatView();
	}

	Vector<Drink> mDrinksArray = null;
	/**
	 * Weak, so the adapter does not keep the layout provider alive; once it is collected, new rows
	 * can no longer be inflated.
	 */
	WeakReference<KMViewLayoutDataSource> dataSourceReference = null;

	public KMCabinetDrinkListAdapter(Vector<Drink> drinksList, KMViewLayoutDataSource datasource)
	{
		setDrinkListArray(drinksList);

		if (datasource != null)
		{
			dataSourceReference = new WeakReference<KMViewLayoutDataSource>(datasource);
		}
	}


	public static KMCabinetDrinkListAdapter getDrinkListAdapter(Cursor sortedDrinkListCursor, Context context)
	{
		return null;
	}

	public void setDrinkListArray(Vector<Drink> drinksList)
	{
		// Rebuilds the section index only when a different vector is passed; edits made inside the
		// same vector need an explicit setupSectionIndexer call.
		if (mDrinksArray != drinksList) // instance comparison only
		{
			mDrinksArray = drinksList;
			this.setupSectionIndexer();
		}
	}

	public int getCount()
	{
		int retValue = 0;
		if (mDrinksArray != null)
		{
			retValue = mDrinksArray.size();
		}
		return retValue;
	}


	public Object getItem(int position)
	{
		Object retValue = null;
		if (mDrinksArray != null)
		{
			if (mDrinksArray.size() > position)
			{
				retValue = mDrinksArray.get(position);
			}
		}
		return retValue;
	}


	public long getItemId(int position)
	{
		int drinkId = 0;
		if (mDrinksArray != null)
		{
			// A null list, a position past the end or a null drink all give id 0.
			if (mDrinksArray.size() > position)
			{
				Drink drink = mDrinksArray.get(position);
				if (drink != null)
				{
					drinkId = drink.getId();
				}
			}
		}
		return drinkId;
	}


	public View getView(int position, View convertView, ViewGroup parent)
	{
		View retValue = null;

		KMViewLayoutDataSource delegate = getDelegateOrNull();
		// Inflates only when there is no view to recycle; no data source or a null inflater yields a null row view.
		if (convertView == null)
		{
			LayoutInflater inflater = delegate != null ? delegate.getLayoutInflaterToInflatView() : null;
			if (inflater == null)
			{
				return retValue;
			}
			convertView = inflater.inflate(R.layout.drink_row, null);
		}

		if (position < mDrinksArray.size())
		{
			Drink drink = mDrinksArray.get(position);

			// a pending favorite change overrides the stored value
			boolean fav = drink.isFavorite();
			Boolean nullablefav = DataSetChangeState.getInstance().getChanges((int)getItemId(position));
			// The change state is keyed by drink id; a null entry means no pending change, so the
			// stored flag is kept.
			fav = nullablefav != null ? nullablefav : fav;
			convertView.findViewById(R.id.favorite_image).setVisibility(fav == false ? View.GONE : View.VISIBLE);

			String ingredients = drink.getIngredientKeys();
			// Same comma spacing as the cursor-based list: "rum,lime" and "rum, lime" both end up
			// as "rum, lime".
			ingredients = ingredients.replaceAll(",", ", ");
			ingredients = ingredients.replaceAll("  ", " ");
			(( TextView) convertView.findViewById(R.id.ingr)).setText(ingredients);
			(( TextView) convertView.findViewById(R.id.name)).setText(drink.getName());
			// Even rows white, odd rows yellow, both with alpha 0xd0.
			convertView.findViewById(R.id.background).setBackgroundColor(position % 2 == 0 ? 0xd0ffffff : 0xd0fff7bb);
		}

		retValue = convertView;

		return retValue;
	}


	public boolean areAllItemsEnabled()
	{
		return true;
	}


	/**
	 * Supplies the drink name the base class uses for section letters; returns null for a position
	 * past the end or a null drink, and the index skips those.
	 */
	public String getItemName(int position)
	{
		String retValue = null;
		if (mDrinksArray != null)
		{
			if (mDrinksArray.size() > position)
			{
				Drink drink = mDrinksArray.get(position);
				if (drink != null)
				{
					retValue = drink.getName();
				}
			}
		}
		return retValue;
	}

	public KMViewLayoutDataSource getDelegateOrNull()
	{
		KMViewLayoutDataSource delegate = null;
		if (dataSourceReference != null)
		{
			delegate = dataSourceReference.get();
		}
		return delegate;
	}

}
