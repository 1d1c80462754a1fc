/*
 * Hosts five tabbed child activities inside one ActivityGroup. onCreate builds the tab indicators,
 * each tagged with its mode constant, and opens the first tab. A click on an indicator passes that
 * tag to setTabMode, which uses the LocalActivityManager, keyed by convertModeToKey, to start a
 * child or bring an existing one back. On the first visit the child gets its first-screen intent
 * and the shared header and content containers. The field mode tracks the open tab. The class also
 * sizes the ad banner, asks before closing on back, forwards activity results to the Facebook
 * manager and hides the soft keyboard whenever views in the header or content change.
 */
package com.privabex.drinkscocktails;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.adapters.AdWhirlAdapter;
import com.privabex.common.KMLog;
import com.privabex.drinkscocktails.activitypatterns.NavigationActivity;
import com.privabex.drinkscocktails.activitypatterns.TabIndicatorBuilder;
import com.privabex.drinkscocktails.datamanager.DataManagerFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MainTabActivity extends ActivityGroup implements View.OnClickListener, GoogleConstants, ViewGroup.OnHierarchyChangeListener, AdWhirlLayout.AdWhirlInterface {

	/**
	 * INIT_MODE equals FAVORITES, so the app opens on the favorites tab.
	 */
	public static final int INIT_MODE = 0;
	
	
	/**
	 * These values double as view tags, as keys of buttonsMapping and as the cases of the convert
	 * methods below.
	 */
	public static final int FAVORITES = 0;
	public static final int ALL = 1;
	public static final int CATEGORY = 2;
	public static final int INGREDIENTS = 3;
	public static final int RANDOM = 4;
	
	
	public static final String SHOULD_SHOW_RANDOM_DRINK_ALERT_KEY = "ShowAlert";
	
	/**
	 * addTab fills this with the indicator view for each mode tag; setTabMode reads it to move the
	 * highlight and the focus.
	 */
	protected Map<Integer, View> buttonsMapping = new HashMap<Integer, View>();
		
	/**
	 * -1 matches no tab, so the first setTabMode call always takes the branch that starts a child.
	 */
	protected int mode = -1;
		
	/**
	 * Handed to every NavigationActivity through setDefaults, so all tabs draw into the same two
	 * containers.
	 */
	public ViewGroup tabsetContent;

	
	public ViewGroup tabsetHeader;

	  
	/* (non-Javadoc)
	 * @see android.app.ActivityGroup#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a data manager the activity finishes before any layout is set, and no tab or ad
		// code runs.
		boolean dataReady = DataManagerFactory.getInstance().getDataManager() != null;
	  if (!dataReady) {
	  	finish();
	  }
	  else {
		  setContentView(R.layout.tabset_with_header);
		  
		  tabsetContent=(ViewGroup)findViewById(R.id.tabset_content);
		  tabsetHeader=(ViewGroup)findViewById(R.id.tabset_header);
		  
		  ViewGroup tabHeader= (ViewGroup) findViewById(R.id.tabset_indicators);
		  
		  addTab(tabHeader, R.string.favorite_tab, R.drawable.favorites_tab, FAVORITES);
		  addTab(tabHeader, R.string.all_tab, R.drawable.all_drinks_tab, ALL);
		  addTab(tabHeader, R.string.category_tab, R.drawable.drink_style_tab, CATEGORY);
		  addTab(tabHeader, R.string.ingredients_tab, R.drawable.ingredients_tab, INGREDIENTS);
		  addTab(tabHeader, R.string.random_tab, R.drawable.random_tab, RANDOM);
		  
		  // These listeners route every view swap in the header or content to onChildViewAdded and
		  // onChildViewRemoved, which hide the keyboard.
		  tabsetHeader.setOnHierarchyChangeListener(this);
		  tabsetContent.setOnHierarchyChangeListener(this);
		  
		  // This must follow the addTab calls; otherwise buttonsMapping would lack the indicators
		  // that setTabMode highlights.
		  setTabMode(INIT_MODE);

			/* ad banner managed by AdWhirl */
			LinearLayout parentLayout = (LinearLayout)findViewById(R.id.layout_main);
			if(parentLayout == null) {
				KMLog.error(getClass().getSimpleName(),"Layout is null!");
			}
			else {
				Display display = getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				// The screen width and this height become the banner's maximum size.
				int height = SharedManager.getInstance().getAdViewHeightInPixels(MainTabActivity.this);
			  
				/* google sense */
				String[] keywords = new String[]{"drinks", "alcohol","recipes","beer","beverage"};
				AdWhirlTargeting.setKeywordSet(new HashSet<String>(Arrays.asList(keywords)));

				//Optional:
				AdWhirlAdapter.setGoogleAdSenseAppName("DrinkRecipes");
				AdWhirlAdapter.setGoogleAdSenseCompanyName("SampleSoftwareInc");
				AdWhirlAdapter.setGoogleAdSenseChannel("YOUR_ADSENSE_CHANNEL_ID");
	
				AdWhirlTargeting.setTestMode(false);
				// The config expiry of 300000 ms is five minutes.
				AdWhirlManager.setConfigExpireTimeout(300000L);
				  
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout)findViewById(R.id.adwhirl_layout);
				if(adWhirlLayout != null) {
					adWhirlLayout.setAdWhirlInterface(this);
					adWhirlLayout.setMaxWidth(width);
					adWhirlLayout.setMaxHeight(height);
					parentLayout.setGravity(Gravity.CENTER_HORIZONTAL); 
					parentLayout.invalidate();
				}
				
					  
			}
	  }
	  	   
	}
		
	/* (non-Javadoc)
	 * @see android.app.ActivityGroup#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		FacebookShareManager.getInstance().logOutFacebook();
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		switch (keyCode) {
			// Returning true consumes back, so the activity closes only when OK is pressed in the
			// dialog.
			case KeyEvent.KEYCODE_BACK:
				new AlertDialog.Builder(this)
				.setPositiveButton(R.string.OK,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						finish();
					}
				})
				.setNegativeButton(R.string.Cancel,null)
				.setTitle(R.string.Close_App_Alert_Title)
				.setMessage(R.string.Close_App_Message)
				.show();
				result = true;
			break;
			default:
				result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	
  /* (non-Javadoc)
   * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	
    super.onActivityResult(requestCode, resultCode, data);

    FacebookShareManager.getInstance().handleOnActivityResult(requestCode, resultCode, data);
    
  }
	

	private void addTab(ViewGroup tabHeader, int labelId, int drawableId,	int tag) { 
		// Zero width with weight 1 splits the header width equally, one fifth for each of the five
		// tabs.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, this.getResources().getDimensionPixelSize(R.dimen.km_70dp));
		params.weight=1.0f;
		View tab = TabIndicatorBuilder.getView(labelId, drawableId, this);
		tab.setOnClickListener(this);
		// onClick reads this tag back as the mode to open.
		tab.setTag(tag);
		tab.setLayoutParams(params);
		tabHeader.addView(tab);	
		
		this.buttonsMapping.put(tag, tab);
	}

	public void setTabMode(int mode) {
			
		try {
			if(mode != this.mode) {
				try {
	
					LocalActivityManager manager = getLocalActivityManager();
			
					// A child already stored under this key is started again with its own intent,
					// which shows its existing window instead of creating a new one.
					if(manager.getActivity(convertModeToKey(mode)) != null) {
						
						manager.startActivity(convertModeToKey(mode), manager.getActivity(convertModeToKey(mode)).getIntent());
						if(mode == FAVORITES || mode == ALL) {
							//force refresh of list
							((NavigationActivity)manager.getActivity(convertModeToKey(mode))).home();
						}

					}
					else {
						
						// Only on the first visit does the child get its first-screen intent and
						// the containers; setDefaults has to run before start, so the child knows
						// what to show and where.
						manager.startActivity(convertModeToKey(mode), convertModeToNavigationIntent(mode));

						NavigationActivity activity = (NavigationActivity)manager.getActivity(convertModeToKey(mode));
						activity.setDefaults(convertModeToNavigationInitIntent(mode), this.tabsetHeader, this.tabsetContent);
						activity.start();
					}
					
	
				}
				finally {
					// The highlight, the mode and the random alert update whether or not starting the
					// tab fails. The outer catch takes only Exception, so an Error still leaves this
					// method.
					Set<Integer> keys = this.buttonsMapping.keySet();
					for(Integer key : keys) {
						// key is an Integer and mode an int, so == unboxes and compares values,
						// not references.
						this.buttonsMapping.get(key).setSelected(key == mode);
						if(key == mode) {
							this.buttonsMapping.get(key).requestFocus();
						}
					}					

					this.mode = mode;

					// The random-tab notice appears each time the tab opens, until Hide Forever
					// stores false; the stored default is true.
					if(mode == MainTabActivity.RANDOM) {
						SharedPreferences prefs=SharedManager.getInstance().getSharedPreference(MainTabActivity.this);
						Activity rootActivity = DrinkDetails.getRootActivity(MainTabActivity.this);
						boolean showAlert = prefs.getBoolean(MainTabActivity.SHOULD_SHOW_RANDOM_DRINK_ALERT_KEY, true);
						if(showAlert) {
							new AlertDialog.Builder(rootActivity)
							.setTitle(R.string.random_alert_header)
							.setMessage(R.string.random_alert_content)
							.setPositiveButton("Hide Forever", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									SharedPreferences prefs=SharedManager.getInstance().getSharedPreference(MainTabActivity.this);
									SharedPreferences.Editor editor=prefs.edit();
									editor.putBoolean(SHOULD_SHOW_RANDOM_DRINK_ALERT_KEY, false);
									editor.commit();		
									
								}
							})
							.setNegativeButton("Okay",null)
							.create()
							.show();
						}
					}
				}
				
			}
			else {
				//we are already in this mode
				LocalActivityManager manager = getLocalActivityManager();
		
				// A tap on the tab that is already open restarts its child and calls home for
				// every tab, not only favorites and all.
				manager.startActivity(convertModeToKey(mode), manager.getActivity(convertModeToKey(mode)).getIntent());
				
				//force refresh of list
				((NavigationActivity)manager.getActivity(convertModeToKey(mode))).home();
			
				this.mode = mode;
	
				
								
			}
		}
		catch (Exception e) {
			KMLog.error(getClass().getSimpleName(),"caught unexpected exception: ", e);
		}
	}
	
	public void onClick(View v) {
		
		// The tag set in addTab is unboxed to the mode int.
		setTabMode((Integer) v.getTag());
		
	}
	
	protected String convertModeToKey(int mode) {
		// A mode outside 0 to 4 gives an empty key.
		String result = "";
		switch (mode) {

		case FAVORITES:
			result = "favorites";
			break;
		case ALL:
			result = "all";
			break;
		case CATEGORY:
			result = "category";
			break;
		case INGREDIENTS:
			result = "ingredients";
			break;
		case RANDOM:
			result = "random";
			break;			
		}
		
		return result;
		
	}
	
	protected Intent convertModeToNavigationIntent(int mode) {
		
		// A mode outside 0 to 4 gives null; every tab but RANDOM uses the same container class.
		Intent result = null;
		
		switch (mode) {

		case FAVORITES:
			result = new Intent(this, NavigationActivity.class);
			break;
		case ALL:
			result = new Intent(this, NavigationActivity.class);
			break;
		case CATEGORY:
			result = new Intent(this, NavigationActivity.class);
			break;
		case INGREDIENTS:
			result = new Intent(this, NavigationActivity.class);
			break;
		case RANDOM:
			result = new Intent(this, RandomDrinkActivity.class);
			break;
			
		}
		
		
		
		return result;
		
	}
	
	
	/**
	 * The intent returned here is what setDefaults gets as the child's first screen, one class per
	 * tab.
	 */
	protected Intent convertModeToNavigationInitIntent(int mode) {
		
		Intent result = null;
		
		switch (mode) {

		case FAVORITES:
			result = new Intent(this, KMFavoritesDrinkListActivity.class);
			break;
		case ALL:
			result = new Intent(this, KMAllDrinkListActivity.class);
			break;
		case CATEGORY:
			result = new Intent(this, KMDrinkCategoriesListActivity.class);
			break;
		case INGREDIENTS:
			result = new Intent(this, IngredientsActivity.class);
			break;
		case RANDOM:
			result = new Intent(this, DrinkList.class);
			break;
			
		}
		
		
		
		return result;
		
	}
	

	public void onChildViewAdded(View parent, View child) {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// A keyboard the user opened explicitly stays open.
		imm.hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void onChildViewRemoved(View parent, View child) {
		// Runs for a view removed from either container, just as for one added.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/*
	 * (non-Javadoc)
	 * @see com.adwhirl.AdWhirlLayout.AdWhirlInterface#adWhirlGeneric()
	 */
	@Override
	public void adWhirlGeneric() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.adwhirl.AdWhirlLayout.AdWhirlInterface#adWhirlDidReceiveAd(com.adwhirl.AdWhirlLayout)
	 */
	@Override
	public void adWhirlDidReceiveAd(AdWhirlLayout adWhirlLayout) {
		
	}
	
}
