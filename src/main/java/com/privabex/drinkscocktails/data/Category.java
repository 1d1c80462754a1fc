/*
 * Maps each distinct drink category to one object; the query groups the drinks table by Category
 * and gives each grouped row a random _id.
 */
package com.privabex.drinkscocktails.data;

import com.arellomobile.android.libs.cache.db.annotations.FieldName;
import com.arellomobile.android.libs.cache.db.annotations.SqlResult;

@SqlResult(sql="select RANDOM() as _id, Category from drinks group by Category" )
public class Category
{
	protected String name;

	@FieldName(value = "Category")
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
