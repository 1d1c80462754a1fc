/*
 * Lists ingredient names as checkbox rows, with an alphabetic section index over the names. A
 * weakly held data source both inflates new rows and reports whether each ingredient is selected,
 * which sets the checkbox state on every bind, including recycled rows. Item ids are simply
 * positions.
 */
package com.privabex.drinkscocktails.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.privabex.drinkscocktails.R;

import java.lang.ref.WeakReference;

public class KMCabinetIngredientsListAdapter extends KMAlphabetSectionIndexerBaseAdapter
{
	public interface KMCabinetIngredientsListAdapterDataSource
	{
		public LayoutInflater getLayoutInflaterToInflatView();

		public boolean isIngredientSelected(String ingredientName);
	}

	String mIngredientsArray[] = null;
	/**
	 * Held weakly; once the data source is gone, getView returns null when no recycled view is
	 * given and leaves checkbox states as they were.
	 */
	WeakReference<KMCabinetIngredientsListAdapterDataSource> dataSourceReference = null;

	public KMCabinetIngredientsListAdapter(String[] ingredientsArray, KMCabinetIngredientsListAdapterDataSource dataSource)
	{
		setIngredientsArray(ingredientsArray);

		if (dataSource != null)
		{
			dataSourceReference = new WeakReference<KMCabinetIngredientsListAdapterDataSource>(dataSource);
		}
	}

	public void setIngredientsArray(String[] ingredientsArray)
	{
		// Only a new array instance rebuilds the section index; editing the current array in place
		// does not.
		if (mIngredientsArray != ingredientsArray) // instance comparison only
		{
			mIngredientsArray = ingredientsArray;
			this.setupSectionIndexer();
		}
	}

	@Override
	public int getCount()
	{
		int retValue = 0;
		if (mIngredientsArray != null)
		{
			retValue = mIngredientsArray.length;
		}
		return retValue;
	}

	@Override
	public String getItem(int position)
	{
		String retValue = null;
		if (mIngredientsArray != null)
		{
			if (mIngredientsArray.length > position)
			{
				retValue = mIngredientsArray[position];
			}
		}
		return retValue;
	}

	@Override
	public long getItemId(int position)
	{
		// Positions double as ids, so an id keeps pointing at the same ingredient only while the
		// array order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View retValue = null;

		KMCabinetIngredientsListAdapterDataSource delegate = getDelegateOrNull();

		if (convertView == null)
		{
			LayoutInflater inflater = delegate != null ? delegate.getLayoutInflaterToInflatView() : null;
			if (inflater == null)
			{
				return retValue;
			}
			convertView = inflater.inflate(R.layout.kmdc_cabinet_ingredients_row, null);
		}

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.kmdc_cabinet_ingredient_checkbox);
		if (mIngredientsArray != null && mIngredientsArray.length > position)
		{
			String ingredientName = mIngredientsArray[position];

			checkBox.setText(ingredientName);
			// Without a data source the checkbox keeps whatever checked state the recycled view
			// already had.
			if (delegate != null)
			{
				boolean shouldSeletIngredient = delegate.isIngredientSelected(ingredientName);
				checkBox.setChecked(shouldSeletIngredient);
			}

		}

		retValue = convertView;

		return retValue;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}

	@Override
	String getItemName(int position)
	{
		String retValue = null;
		if (mIngredientsArray != null && mIngredientsArray.length > position)
		{
			retValue = mIngredientsArray[position];
		}
		return retValue;
	}

	public KMCabinetIngredientsListAdapterDataSource getDelegateOrNull()
	{
		KMCabinetIngredientsListAdapterDataSource dataSrc = null;
		if (dataSourceReference != null)
		{
			dataSrc = dataSourceReference.get();
		}
		return dataSrc;
	}

}
