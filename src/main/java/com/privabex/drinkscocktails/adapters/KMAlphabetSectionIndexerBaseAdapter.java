/*
 * Builds an alphabetic fast-scroll index from the item names that subclasses supply.
 * setupSectionIndexer scans every position once, and the section lookups then read the array and
 * map it filled. Subclasses must call it again whenever their data changes, because nothing else
 * refreshes the index.
 */
package com.privabex.drinkscocktails.adapters;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.HashMap;
import java.util.Vector;

public abstract class KMAlphabetSectionIndexerBaseAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * Distinct first characters in order of first appearance; not sorted, and case-sensitive, so
	 * 'a' and 'A' are separate sections.
	 */
	Character mAlphabetsArray[] = null;
	/**
	 * Maps each first character to the first row position whose name starts with it.
	 */
	HashMap<Character, Integer> mAlphabetsRowPositionMap = null;

	public void setupSectionIndexer()
	{
		mAlphabetsRowPositionMap = new HashMap<Character, Integer>();
		Vector<Character> alphabetsIndexVector = new Vector<Character>();

		int itemsCt = this.getCount();
		for (int i = 0; i < itemsCt; i++)
		{
			String itemName = getItemName(i);
			if (itemName != null && itemName.length() > 0)
			{
				// Example: names Apple, Avocado, Banana give sections [A, B], with A mapped to 0
				// and B to 2; null or empty names are skipped.
				char alphabet = itemName.charAt(0);
				if (!alphabetsIndexVector.contains(alphabet))
				{
					alphabetsIndexVector.add(alphabet);
					mAlphabetsRowPositionMap.put(alphabet, i);
				}
			}
		}
		Character alphabetCharArray[] = new Character[alphabetsIndexVector.size()];
		mAlphabetsArray = alphabetsIndexVector.toArray(alphabetCharArray);
	}


	public int getPositionForSection(int section)
	{
		int rowPosition = 0;
		if (mAlphabetsArray != null && mAlphabetsRowPositionMap != null)
		{
			if (section < mAlphabetsArray.length)
			{
				Character alphabet = mAlphabetsArray[section];
				Integer rowPositionInteger = mAlphabetsRowPositionMap.get(alphabet);
				if (rowPositionInteger != null)
					rowPosition = rowPositionInteger;
			}
		}
		return rowPosition;
	}


	public int getSectionForPosition(int position)
	{
		if (mAlphabetsArray != null)
		{
			String itemName = getItemName(position);
			if (itemName != null && itemName.length() > 0)
			{
				Character firstChar = itemName.charAt(0);
				// Linear scan over the sections; an unmatched, null or empty name falls back to
				// section 0.
				for (int ctr = 0; ctr < mAlphabetsArray.length; ctr++)
				{
					Character alphabet = mAlphabetsArray[ctr];
					if (firstChar.equals(alphabet))
						return ctr;
				}
			}
		}
		return 0;
	}


	public Object[] getSections()
	{
		return mAlphabetsArray;
	}

	abstract String getItemName(int position);
}
