/*
 * Shows one drink's recipe, loaded by the numeric id passed in the starting intent, and lets the
 * user mark it as a favorite or share it. onCreate fills in the name, type, category and
 * instructions, turns each ingredient line into a checkbox, and wires a radio group that switches
 * between the ingredient and instruction panels through changeViewMode. onClick handles the
 * favorite toggle and the email, Facebook and Twitter share buttons, launching each from the root
 * activity that getRootActivity finds. onPause counts visits in shared preferences and prompts
 * once for a store rating after the threshold is passed. The FacebookShareDelegate methods supply
 * the text for the Facebook share.
 */
package com.privabex.drinkscocktails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privabex.common.KMLog;
import com.privabex.drinkscocktails.activitypatterns.NavigationSubActivity;
import com.privabex.drinkscocktails.data.Drink;
import com.privabex.drinkscocktails.datamanager.DataManagerFactory;
import com.privabex.drinkscocktails.datamanager.DataSetChangeState;
import com.privabex.drinkscocktails.utils.TwitterAdapter;

public class DrinkDetails extends NavigationSubActivity implements View.OnClickListener,
																  RadioGroup.OnCheckedChangeListener,
																  FacebookShareManager.FacebookShareDelegate {

	/**
	 * A pause whose incremented count exceeds this value triggers the prompt. The stored count is
	 * written only while it is at most 10, so with 10 stored the next pause computes 11 and shows
	 * the dialog.
	 */
	private static final int DISPLAY_RATING_ALERT_VIEW_THRESHOLD =  10;
	private static final String BROWSED_PAGE_COUNT_KEY = "BROWSED_PAGE_COUNT_KEY";
	private static final String HAS_RATED_ON_GOOGLE_PLAY_KEY = "HAS_RATED_ON_GOOGLE_PLAY_KEY";
	/**
	 * Total budget for the tweet built in onClick, before subtracting the header, the separator
	 * and a 30-character reserve.
	 */
	private static final int TWITTER_MESSAGE_MAX_LENGTH = 140;
	
	public static final String DRINK_DETAILS_SHARE_PREFERENCE_KEY = "DrinkDetails";
	
	public static final String OBJECT_ID = "id";
	public static final String START_MODE_KEY = "startModeKey";
	public static final String IS_BACK_BUTTON_VISIBLE_KEY = "isBackButtonVisibleKey";
	
	/**
	 * The two modes are the radio button view ids themselves, so a checked id from the RadioGroup
	 * can be used directly as a mode.
	 */
	public static final int VIEW_INGR = R.id.change_ingr;
	public static final int VIEW_INST = R.id.change_inst;
	protected int mode = VIEW_INGR;
	protected Drink drinkInfo;
	protected RadioGroup modeGroup;
	protected View ingrList;
	protected View instList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drink_info);
		
		Intent intent = getIntent();
		if (intent != null) {
			// The back button is hidden unless the caller explicitly passes true.
			boolean isBackButtonVisible = intent.getBooleanExtra(IS_BACK_BUTTON_VISIBLE_KEY, false);
			int visibility = isBackButtonVisible ? View.VISIBLE : View.GONE;
			findViewById(R.id.navigation_back).setVisibility(visibility);
			// The id travels as a long extra and is narrowed to int before the lookup.
			int id = (int) getIntent().getExtras().getLong(OBJECT_ID);
			drinkInfo = DataManagerFactory.getInstance().getDataManager().getDrink(id);
		}
		
		// Everything below depends on drinkInfo having been loaded from the intent above.
		findViewById(R.id.favorite_button).setSelected(drinkInfo.isFavorite());
		findViewById(R.id.favorite_button).setOnClickListener(this);
		((TextView) findViewById(R.id.name)).setText(drinkInfo.getName());
		((TextView) findViewById(R.id.type)).setText(drinkInfo.getType());
		((TextView) findViewById(R.id.category)).setText(drinkInfo.getCategory());
		((TextView) findViewById(R.id.inst)).setText(Html.fromHtml(drinkInfo.getInstructions()));
		
		// Initialize checkboxes for ingredients
		LinearLayout ingredientsLayout = (LinearLayout) findViewById(R.id.ingredients);
		// Each newline-separated ingredient becomes its own checkbox with surrounding spaces
		// trimmed; for example, a two-line ingredient string yields two checkbox rows.
		String[] ingredientLines = drinkInfo.getIngredients().split("\n");
		// getDimension returns pixels as a float, which is truncated here to an int row height.
		int checkboxHeight = (int) getResources().getDimension(R.dimen.km_40dp);
		for (String ingredientLine : ingredientLines) {
			CheckBox checkbox = (CheckBox) View.inflate(this, R.layout.food_relation_row, null);
			checkbox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																   checkboxHeight));
			checkbox.setText(ingredientLine.trim());
			ingredientsLayout.addView(checkbox);
		}
		
		// Set up radio group
		ingrList = findViewById(R.id.ingr_list);
		instList = findViewById(R.id.inst_list);
		modeGroup = (RadioGroup) findViewById(R.id.drinkInfoGroup);
		modeGroup.setOnCheckedChangeListener(this);
		
		// A mode stored under START_MODE_KEY in the saved state overrides the default ingredient
		// view.
		if (savedInstanceState != null && savedInstanceState.containsKey(START_MODE_KEY)) {
			mode = savedInstanceState.getInt(START_MODE_KEY);
		}
		// The checked-change listener is already attached, so check() inside changeViewMode may
		// call back with the same id, which leaves the state unchanged.
		changeViewMode(mode);
		
		findViewById(R.id.email).setOnClickListener(this);
		findViewById(R.id.facebook).setOnClickListener(this);
		findViewById(R.id.twitter).setOnClickListener(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Runnable showAlertViewRunnable = new Runnable() {
			@Override
			public void run() {
				SharedPreferences setting = getSharedPreferences(DRINK_DETAILS_SHARE_PREFERENCE_KEY, Context.MODE_PRIVATE);
				int browsedPageCount = setting.getInt(BROWSED_PAGE_COUNT_KEY, 0);
				++browsedPageCount;
				
				// The rated flag is saved before the dialog is shown, so the prompt appears at
				// most once whether the user accepts or cancels.
				if (browsedPageCount > DISPLAY_RATING_ALERT_VIEW_THRESHOLD) {
					boolean hasRated = setting.getBoolean(HAS_RATED_ON_GOOGLE_PLAY_KEY, false);
					
					if (!hasRated) {
						SharedPreferences.Editor editor = setting.edit();
						editor.putBoolean(HAS_RATED_ON_GOOGLE_PLAY_KEY, true);
						editor.commit();
						
						showRatingAlertDialog();
					}
				} else {
					SharedPreferences.Editor editor = setting.edit();
					editor.putInt(BROWSED_PAGE_COUNT_KEY, browsedPageCount);
					editor.commit();
				}
			}
		};

		// onPause runs on the UI thread, so runOnUiThread executes the runnable immediately rather
		// than queuing it.
		runOnUiThread(showAlertViewRunnable);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    FacebookShareManager.getInstance().handleOnActivityResult(requestCode, resultCode, data);
	} 
	
	/**
	 * newMode must be one of the two radio ids; any other value hides both panels.
	 */
	public void changeViewMode(int newMode) {
		mode = newMode;
		ingrList.setVisibility(mode == R.id.change_ingr ? View.VISIBLE : View.GONE);
		instList.setVisibility(mode == R.id.change_inst ? View.VISIBLE : View.GONE);
		modeGroup.check( newMode );
	}
	
	@Override
	public void onClick(View view) {
		// The id checks are independent, but a view has one id, so at most one branch runs.
		// Toggling flips the flag, saves it through the data manager, updates the button, and
		// records the id with its new state in DataSetChangeState.
		if (view.getId() == R.id.favorite_button) {
			drinkInfo.setFavorite(!drinkInfo.isFavorite());
			DataManagerFactory.getInstance().getDataManager().addToFavorite(drinkInfo);
			view.setSelected(drinkInfo.isFavorite());
			DataSetChangeState.getInstance().addChanges(drinkInfo.getId(), drinkInfo.isFavorite());
		}
		if (view.getId() == R.id.email) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// No recipients are preset, so the address is left for the user to enter in the mail
			// app.
			String[] emailAddresses = new String[0];
			emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, drinkInfo.getName() + " Drink Recipe!");
			// The placeholders are filled in order with the name, type, category, ingredients,
			// instructions and download link. The HTML is then converted to styled text before
			// sending.
			String bodyStringFormat = "%s Drink Recipe!<br/><br/>Drink Type: %s<br/>Drink Category: %s<br/>Drink Ingredients:<br/><hr/>%s<br/>==================<br/><br/>Instructions:<br/>==================<br/>%s<br/>==================<br/><br/><a href='%s'>Download Now!<br/>Brought to you by 5,800+ Drink and Cocktail Recipes Free!</a>";
			String googlePlayURLString = "http://m.redirect.example/gallery/facebook_app_redirect?itunes_id=297650041&google_play_url=market://details?id=com.privabex.drinkscocktails";
			
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(bodyStringFormat, drinkInfo.getName(), drinkInfo.getType(), drinkInfo.getCategory(), drinkInfo.getIngredients(), drinkInfo.getInstructions(), googlePlayURLString)));
			
			Activity rootActivity = getRootActivity(this);
			rootActivity.startActivity(emailIntent);
		}
		
		if (view.getId() == R.id.facebook) {
			FacebookShareManager.getInstance().postToFacebook(this);
		}
		
		if (view.getId() == R.id.twitter) {
			// Ingredients are flattened to one comma-separated line for the tweet.
			String drinkIngredients = drinkInfo.getIngredients().replace("\n", ", ");
			
			// Twitter message format:
			// header + drink ingredients (shortened if needed) + separater + download link,
			// keeping 30 characters in reserve besides header and separater
			String twitterMessage = "";
			String headerString = drinkInfo.getName() + " Drink Recipe: ";
			String separaterString = ": ";
			// Worked example: for the name Mojito the header is 21 characters, so maxLength is 140
			// - 21 - 2 - 30 = 87. Ingredients of 100 characters are cut to 82 and followed by "...
			// " and the separator, 88 characters in all.
			int maxLength = TWITTER_MESSAGE_MAX_LENGTH - headerString.length() - separaterString.length() - 30;
			if (drinkIngredients.length() <= maxLength) {
				twitterMessage = drinkIngredients + separaterString;
			} else if (drinkIngredients.length() > maxLength && maxLength > 0) {
				int endStringIndex = maxLength - "... ".length() - 1;
				twitterMessage = drinkIngredients.substring(0, endStringIndex) + "... " + separaterString;
			}
			
			String itunesDownloadURLString = "https://itunes.apple.com/us/app/8-500%2B-drink-cocktail-recipes/id297650041?mt=8";
			
			String body = headerString + twitterMessage + itunesDownloadURLString;
			Activity rootActivity = getRootActivity(this);
			TwitterAdapter.postToTwitter(rootActivity, body);
		}
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		changeViewMode( checkedId );
	}

	protected void showRatingAlertDialog() {
		// Display dialog
        int messageStringID = R.string.Rate_Us_Message;
        try {
        	Activity rootActivity = getRootActivity(this);
	        new AlertDialog.Builder(rootActivity)
	        		.setPositiveButton(R.string.OK,
	        						 new DialogInterface.OnClickListener() {
	        							 public void onClick(DialogInterface dialogInterface, int which) {
	        								 Activity rootActivity = getRootActivity(DrinkDetails.this);
	        								 // The store app's market URI is tried first. If no
	        								 // activity handles it, the same intent is retried
	        								 // with the web store address.
	        								 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.privabex.drinkscocktails"));
	        								 try {
	        									 rootActivity.startActivity(browserIntent);
	        								 } catch (ActivityNotFoundException e) {
	        									 browserIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.privabex.drinkscocktails"));
	        									 rootActivity.startActivity(browserIntent);
	        								 }
	        							 }
	        						 })
	        		.setNegativeButton(R.string.Cancel, null)
	        		.setTitle(R.string.Rate_Us_Alert_Title)
	        		.setMessage(messageStringID)
	        		.show();
        } catch (Throwable throwable) {
			KMLog.printThrowableError(getClass().getSimpleName(), throwable);
        }
	}
	
	/**
	 * Follows getParent() up to the outermost activity, returning the argument itself when it has
	 * no parent. Intents and dialogs are launched from that activity.
	 */
	public static Activity getRootActivity(Activity currentActivity) {
		Activity rootActivity = currentActivity;
		while (rootActivity.getParent() != null) {
			rootActivity = rootActivity.getParent();
		}
		return rootActivity;
	}

	// START: FacebookShareDelegate methods
	
	@Override
	public Activity getActivityToDisplayShareView() {
		return getRootActivity(DrinkDetails.this);
	}


	@Override
	public String getShareTitleString() {
		return drinkInfo.getName() + " Drink Recipe!";
	}


	@Override
	public String getShareMessageDescriptionString() {
		
		// The description joins type, category and ingredients, with the ingredient lines
		// separated by commas.
		String shareMessageString = "Drink Type: " + drinkInfo.getType() + ". " + "Drink " +
									"Category: " + drinkInfo.getCategory() + ". " + 
									"Drink Ingredients: " + drinkInfo.getIngredients().replace(
											"\n", ", ") + ".";

		// Instructions are read back from the displayed TextView, whose text came from
		// Html.fromHtml, so toString() gives them without HTML tags. They are appended only if the
		// view is a TextView.
		View tempTextView = instList.findViewById(R.id.inst);
		if (tempTextView instanceof TextView) {
			TextView textView = (TextView) tempTextView;
			String instructionPlainTextString = textView.getText().toString();
			shareMessageString = shareMessageString.concat(" Instructions: " + instructionPlainTextString);
		}
		return shareMessageString;
	}

	// END: FacebookShareDelegate methods
}
