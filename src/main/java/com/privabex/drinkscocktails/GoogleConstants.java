/*
 * Groups fixed string constants for ad client and channel ids, company and app names and
 * main-screen keywords.
 */
package com.privabex.drinkscocktails;

public interface GoogleConstants {
	
	String CLIENT_ID = "YOUR_AD_CLIENT_ID";
	String CHANNEL_ID = "YOUR_AD_CHANNEL_ID";
	String COMPANY_NAME = "ExampleCompany";
	String APPLICATION_NAME = "DrinkRecipes";
	String CID = "YOUR_AD_CHANNEL_ID";
	String MAIN_SCREEN_KEYWORDS = "drinks,alcohol,recipes,beer,beverage";
}
