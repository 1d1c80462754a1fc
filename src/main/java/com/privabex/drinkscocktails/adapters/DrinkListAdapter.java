/*
 * Decorates an existing list adapter that also acts as a section indexer, forwarding counts, items
 * and section lookups to it and restyling each row view it builds. Items are read as cursors;
 * their _id column gives the item id that looks up any pending favorite change before the Favorite
 * column is used.
 */
package com.privabex.drinkscocktails.adapters;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privabex.drinkscocktails.R;
import com.privabex.drinkscocktails.datamanager.DataSetChangeState;

public class DrinkListAdapter extends BaseAdapter implements SectionIndexer
{
	public SectionIndexer indexer;
	public ListAdapter adapter;

	public DrinkListAdapter(ListAdapter baseAdapter)
	{
		// The cast throws unless the given adapter also implements SectionIndexer; the null checks
		// below only cover a null adapter.
		indexer = (SectionIndexer) baseAdapter;
		adapter = baseAdapter;
	}

	public Object[] getSections()
	{
		if (indexer == null)
		{
			return new Object[0];
		}

		return indexer.getSections();
	}

	public int getPositionForSection(int section)
	{
		if (indexer != null)
		{
			return indexer.getPositionForSection(section);
		}

		return 0;
	}

	public int getSectionForPosition(int position)
	{
		if (indexer != null)
		{
			return indexer.getSectionForPosition(position);
		}

		return 0;
	}

	public int getCount()
	{
		return adapter.getCount();
	}

	public Object getItem(int position)
	{
		return adapter.getItem(position);
	}

	public long getItemId(int position)
	{
		Cursor c = (Cursor)adapter.getItem(position);
		// Assumes the wrapped adapter's items are cursors already positioned on the requested row.
		return c.getInt(c.getColumnIndex("_id"));
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = adapter.getView(position, convertView, parent);

		Cursor model = (Cursor) getItem(position);
		
		// a pending favorite change overrides the stored value
		Boolean changedFav = DataSetChangeState.getInstance().getChanges((int)getItemId(position));
		if (null != changedFav)
		{
			boolean fav = changedFav;
			v.findViewById(R.id.favorite_image).setVisibility(fav ? View.VISIBLE : View.GONE);
		}
		else
			v.findViewById(R.id.favorite_image).setVisibility(model.getInt(model.getColumnIndex("Favorite")) == 0 ? View.GONE : View.VISIBLE);

		// Adds a space after every comma, then collapses the double space this leaves where one
		// already followed, so "a,b" and "a, b" both become "a, b".
		String ingredients = ((TextView) v.findViewById(R.id.ingr)).getText().toString().replaceAll(",", ", ").replaceAll("  ", " ");
		((TextView) v.findViewById(R.id.ingr)).setText(ingredients);
		// Even positions get the white tint and odd ones the yellow tint, both at the same partial
		// alpha.
		v.findViewById(R.id.background).setBackgroundColor(position % 2 == 0 ? 0xd0ffffff : 0xd0fff7bb);
		return (v);
	}
}
