/*
 * Drives the app from its start through a drink's share buttons and checks what each one hands on:
 * email and tweet intents, the local Facebook dialogs and logout, the rating prompt counted on
 * leaving detail screens, and the placeholder banner.
 */
package com.privabex.drinkscocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Sharing, the rating prompt and the ad banner, from the app's start. */
public class SharingTest extends AppDriver {

	/**
	 * Opens the detail screen of a list row on the current tab; in the all-drinks list, row 0 is
	 * Bloody Mary and row 2 is Cuba Libre.
	 */
	private void openDrink(int row) throws Exception {
		clickRow(list(R.id.list), row);
	}

	@Test
	public void emailSendsTheRecipe() throws Exception {
		start();
		tab(MainTabActivity.ALL);
		openDrink(0);
		click(R.id.email);
		Intent email = started();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Bloody Mary Drink Recipe!", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body.contains("Drink Type: Highball"));
		assertTrue(body.contains("Drink Category: Vodka"));
		assertTrue(body.contains("2 dashes Tabasco Sauce"));
		assertTrue(body.contains("Season with salt and pepper."));
	}

	@Test
	public void twitterGetsTheComposedTweetShortenedWhenLong() throws Exception {
		String link = "https://itunes.apple.com/us/app/8-500%2B-drink-cocktail-recipes/id297650041?mt=8";
		start();
		tab(MainTabActivity.ALL);
		openDrink(2);
		click(R.id.twitter);
		Intent tweet = started();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// Only the start of the raw data string is checked, which shows spaces percent-encoded as
		// %20; the decoded text is compared in full below.
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=Cuba%20Libre"));
		// Cuba Libre's ingredients fit, so the whole list and the link follow the header uncut.
		assertEquals("Cuba Libre Drink Recipe: 2 oz White Rum, 4 oz Cola, 1 wedge Lime: " + link,
				tweet.getData().getQueryParameter("text"));

		click(R.id.navigation_back);
		openDrink(0);
		click(R.id.twitter);
		String text = started().getData().getQueryParameter("text");
		// 140 - 26 (header) - 2 - 30 leaves 82; the ingredients are cut at 82 - 4 - 1
		assertEquals("Bloody Mary Drink Recipe: " + "2 oz Vodka, 4 oz Tomato Juice, 1/2 oz Lemon Juice, 2 dashes Worcestershire Sauce, 2".substring(0, 77)
				+ "... : " + link, text);
	}

	@Test
	public void facebookSignsInPostsAndInvitesAtMostOncePerTwentyMinutes() throws Exception {
		start();
		tab(MainTabActivity.ALL);
		openDrink(0);
		click(R.id.facebook);
		AlertDialog feed = alert();
		assertEquals("feed", shadowOf(feed).getTitle().toString());
		assertTrue(message(feed).contains("Bloody Mary Drink Recipe!"));
		assertTrue(message(feed).contains("Drink Category: Vodka."));
		// OK on the local feed dialog completes the post with a local post id.
		feed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		// the finished post leaves no soft keyboard shown
		assertFalse(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		AlertDialog invite = alert();
		assertEquals("apprequests", shadowOf(invite).getTitle().toString());
		invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		click(R.id.facebook);
		AlertDialog second = alert();
		assertNotSame(invite, second);
		assertEquals("feed", shadowOf(second).getTitle().toString());
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		// After the second post the feed dialog is still the latest, so no invite followed it.
		assertSame(second, alert());

		// destroying the main screen logs out
		com.facebook.android.Facebook facebook = ReflectionHelpers.getStaticField(FacebookShareManager.class, "facebook");
		assertTrue(facebook.isSessionValid());
		main.onDestroy();
		AppStart.settle();
		// Logout clears the token, so it reads null once the main screen is destroyed.
		assertNull(facebook.getAccessToken());
	}

	@Test
	public void ratingPromptShowsOnceAfterMoreThanTenDetailLeaves() throws Exception {
		start();
		tab(MainTabActivity.ALL);
		AlertDialog before = alert();
		for (int i = 0; i < 10; i++) {
			openDrink(i);
			click(R.id.navigation_back);
		}
		assertSame(before, alert());
		// The eleventh leave passes the count and brings the rating prompt.
		openDrink(10);
		click(R.id.navigation_back);
		AlertDialog rating = alert();
		assertEquals(main.getString(R.string.Rate_Us_Message), message(rating));
		rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		// Accepting opens the store page for the app's package.
		assertEquals("market://details?id=com.privabex.drinkscocktails", started().getDataString());
		openDrink(11);
		click(R.id.navigation_back);
		// A twelfth leave brings no second prompt.
		assertSame(rating, alert());
	}

	@Test
	public void adBannerShowsThePlaceholder() throws Exception {
		start();
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.adwhirl_layout);
		// ViewAdRunnable clears the layout before adding the ad view, so exactly one child is
		// expected.
		assertEquals(1, banner.getChildCount());
		PublisherAdView ad = (PublisherAdView) banner.getChildAt(0);
		// The "Ad" placeholder is added only when both the ad size and the ad unit id were set
		// before loading.
		assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
	}
}
