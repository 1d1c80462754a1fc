/*
 * Maps rows of the drinks table to id, name, ingredient keys and favorite flag, with each getter
 * annotated with the column it reads; the class is marked deprecated.
 */
package com.privabex.drinkscocktails.data;

import com.arellomobile.android.libs.cache.db.annotations.FieldName;
import com.arellomobile.android.libs.cache.db.annotations.PrimaryKey;
import com.arellomobile.android.libs.cache.db.annotations.TableName;

@TableName("drinks")
@Deprecated
public class ListDrink
{
	protected int id;
	protected String name;
	protected String ingredientKeys;
	protected boolean favorite;

	/**
	 * DrinkID is declared the primary key, so it identifies the drinks row each object stands for.
	 */
	@PrimaryKey
	@FieldName(value = "DrinkID")
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	@FieldName(value = "DrinkName")
	public String getName()
	{
		return name;
	}

	public void setName(String drinkName)
	{
		this.name = drinkName;
	}

	@FieldName(value = "IngredientKeys")
	public String getIngredientKeys()
	{
		return ingredientKeys;
	}

	public void setIngredientKeys(String ingredientKeys)
	{
		this.ingredientKeys = ingredientKeys;
	}

	@FieldName(value = "Favorite")
	public boolean isFavorite()
	{
		return favorite;
	}

	public void setFavorite(boolean favorite)
	{
		this.favorite = favorite;
	}
}
