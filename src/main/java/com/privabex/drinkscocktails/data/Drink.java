/*
 * Plain holder for one row of the drinks table, filled through its setters and read through its
 * getters. Each getter's FieldName names the column it maps to, and PrimaryKey on getId marks
 * DrinkID as the key. DataManager.getDrink sets every field from one select * row, while
 * addToFavorite reads only the id and the favorite flag to update that row.
 */
package com.privabex.drinkscocktails.data;

import com.arellomobile.android.libs.cache.db.annotations.FieldName;
import com.arellomobile.android.libs.cache.db.annotations.PrimaryKey;
import com.arellomobile.android.libs.cache.db.annotations.TableName;

/**
 * One full row of the drinks table, as the details screen shows it.
 */
@TableName("drinks")
public class Drink
{
	protected int id;
	protected String name;
	protected String type;
	protected String category;
	protected String ingredients;
	protected String instructions;
	/**
	 * Read from the IngredientKeys column, the same column the search adapter binds to each list
	 * row's R.id.ingr text.
	 */
	protected String ingredientKeys;
	/**
	 * Stored as an integer: getDrink maps any nonzero value to true, and addToFavorite writes 1 or
	 * 0.
	 */
	protected boolean favorite;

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

	public void setName(String name)
	{
		this.name = name;
	}

	@FieldName(value = "Type")
	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@FieldName(value = "Category")
	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	/**
	 * One ingredient with its measure per line.
	 */
	@FieldName(value = "Ingredients")
	public String getIngredients()
	{
		return ingredients;
	}

	public void setIngredients(String ingredients)
	{
		this.ingredients = ingredients;
	}

	@FieldName(value = "Instructions")
	public String getInstructions()
	{
		return instructions;
	}

	public void setInstructions(String instructions)
	{
		this.instructions = instructions;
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
