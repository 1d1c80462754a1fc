package com.privabex.drinkscocktails;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.widget.Toast;

import com.adwhirl.AdWhirlTargeting;
import com.google.ads.AdSize;
import com.privabex.common.KMLog;

import java.lang.ref.WeakReference;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This is a singleton class for managing common things like ad details and the current selected ingredients.
 *
 */
public class SharedManager {
	
	/**
	 * Created on the first getInstance call and then kept for the life of the process.
	 */
	private static SharedManager instance = null;
	
	/* android specific data */
	public static int metricWidth;
	public static int metricHeight;
	/**
	 * -1 means not computed yet; see getAdViewHeightInPixels.
	 */
	private int adViewHeightInPixels = -1;
	
	/* Store input items */	
	protected SharedPreferences mSharedPreference = null;	
	public static final String DRINK_PREFERENCES_KEY = "DrinksAndCocktails";
	protected static final String SELECTED_INGREDIENTS_ARRAY_JSON_STRING_KEY = "selectedIngredients";
	protected Vector<String> mSelectedIngredientsArray = null;
	protected static WeakReference<Toast> toastReference = null;
	
	/**
	 * empty hidden constructor
	 */
	private SharedManager() {
	}
	
	/**
	 * gets the instance of this shared manager class as a singleton.
	 * 
	 * @return the instance of this class as a singleton
	 */
	public static SharedManager getInstance() {
		if(instance == null) {
			instance = new SharedManager();
		}
		return instance;
	}
	
	/**
	 * Loaded from preferences once and cached, so every caller shares and edits the same Vector.
	 * Non-string JSON entries are skipped. Malformed JSON is logged and keeps the entries parsed
	 * before the error.
	 */
	public Vector<String> getSelectedIngredientsArray(Context context) {
		if (mSelectedIngredientsArray == null) {
			mSelectedIngredientsArray = new Vector<String>();
			String savedIngredientsJSONString = getSharedPreference(context).getString(SELECTED_INGREDIENTS_ARRAY_JSON_STRING_KEY, null);
			if(savedIngredientsJSONString != null) {
				try {
					JSONArray jsonArray = new JSONArray(savedIngredientsJSONString);
					for(int i = 0; i < jsonArray.length(); i++) {
						Object ingredientsNameObj = jsonArray.get(i);
						if (ingredientsNameObj instanceof String) {
							String ingredientsName = (String)ingredientsNameObj;
							mSelectedIngredientsArray.add(ingredientsName);
						}
					}
				} catch (JSONException e) {
					KMLog.printThrowableError(getClass().getSimpleName(), e);
				}
			}
		}
		return mSelectedIngredientsArray;
	}
	
	void saveCurrentSelectedIngredientsArray(Context context) {
		if (mSelectedIngredientsArray != null) {
			// Nothing is written unless the list was loaded first.
			final JSONArray jsonArray = new JSONArray(mSelectedIngredientsArray);
			String jsonString = jsonArray.toString();
			final SharedPreferences sharedPreference = getInstance().getSharedPreference(context);		
			final SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putString(SharedManager.SELECTED_INGREDIENTS_ARRAY_JSON_STRING_KEY,
					jsonString);
			
			// be sure to do the commit async to make sure UI is not blocked
			SharedManager.executeRunnable(new Runnable() {
				
				public void run() {
					editor.commit();
				}
			});
			
		}
	}
	
	/**
	 * The first context passed in is used to open the preferences; later contexts are ignored.
	 */
	public SharedPreferences getSharedPreference(Context context) {
		if (mSharedPreference == null) {
			mSharedPreference = context.getSharedPreferences(
					DRINK_PREFERENCES_KEY, Context.MODE_PRIVATE);
		}
		return mSharedPreference;
	}
	
	/**
	 * use this method to get a toast message, will reuse the same toast to keep the app as responsive as possible<br/>
	 * latest message will always count! 
	 * @param stringID the resource id of the message to show
	 * @param duration the toast duration to show
	 */
	public static Toast getSharedToast(Context context, int stringID, int duration) {	
		// The toast is held weakly so it can be collected; once it is gone a new one is created
		// and remembered.
		Toast toast = null;
		if(toastReference != null) {
			toast = toastReference.get();
		}
        if (toast == null) {
        	toast = Toast.makeText(context, stringID, duration);
        	toastReference = new WeakReference<Toast>(toast);
        } else {
        	toast.setDuration(duration);
        	toast.setText(stringID);
        }
        return toast;
	}
	
	/**
	 * use this method to get a toast message, will reuse the same toast to keep the app as responsive as possible<br/>
	 * latest message will always count! 
	 * @param msg the message to show, should never be null
	 * @param duration the toast duration to show
	 */
	public static Toast getSharedToast(Context context, String msg, int duration) {	
		Toast toast = null;
		if(toastReference != null) {
			toast = toastReference.get();
		}
        if (toast == null) {
        	toast = Toast.makeText(context, msg, duration);
        	toastReference = new WeakReference<Toast>(toast);
        } else {
        	toast.setDuration(duration);
        	toast.setText(msg);
        }
        return toast;
	}
	
	/**
	 * returns the <strong>height</strong> of the ad view to show in your app, computed once and cached
	 * @param activity the activity showing the ad view, to get the display manager from..
	 * @return the ad view's height
	 */
	public int getAdViewHeightInPixels(Activity activity) {
		// Computed on the first call only; later calls return the cached height even if the screen
		// width changes, for example after rotation.
		if (adViewHeightInPixels == -1) {
		    // Get the device screen width
		    Display d = activity.getWindowManager().getDefaultDisplay();
		    int w = d.getWidth();

		    // Initialize best fitting ad size.
		    AdSize adSize = AdSize.BANNER;

		    // Pick the widest of IAB_LEADERBOARD, IAB_BANNER and BANNER that fits the screen width.
		    if (w >= AdSize.IAB_LEADERBOARD.getWidth()) {
		      adSize = AdSize.IAB_LEADERBOARD;
		    }
		    else if (w >= AdSize.IAB_BANNER.getWidth()) {
		      adSize = AdSize.IAB_BANNER;
		    }

		    else if (w >= AdSize.BANNER.getWidth()) {
		      adSize = AdSize.BANNER;
		    }
		    // Store the height of the chosen ad size.
		    adViewHeightInPixels = adSize.getHeightInPixels(activity);
		}
		return adViewHeightInPixels;
	}
	
	/**
	 * Sets the keywords AdWhirl will try to match to ads, prefixed with a fixed set of keywords.
	 * @param keywords List of keywords (separated by spaces " ") to be added 
	 * to all ad requests.
	 */
	@Deprecated  
	public static void setAdWhirlKeywords(String keywords) {
		// The keywords are appended after a fixed prefix; a null argument becomes the text "null".
		AdWhirlTargeting.setKeywords("online games fun " + keywords);
	}
	
	private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

	/**
	 * Simple helper method to handle execution of runnable threads..
	 * @param runnable should not be null
	 */
	public static void executeRunnable(Runnable runnable) {
		// One shared worker runs the runnables in the order they are queued, so two saves or two
		// filter queries finish in that order.
		executorService.execute(runnable);
	}
}
