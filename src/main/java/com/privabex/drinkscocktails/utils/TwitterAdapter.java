package com.privabex.drinkscocktails.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a message to Twitter's web share page; the user signs in and posts there.
 */
public class TwitterAdapter {

	public static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";

	public static void postToTwitter(Activity activity, String message) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TWEET_URL + Uri.encode(message))));
	}
}
