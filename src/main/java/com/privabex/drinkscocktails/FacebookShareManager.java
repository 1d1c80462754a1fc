/*
 * Keeps a singleton that posts to the Facebook feed through the Facebook Android SDK, sharing one
 * static Facebook object and a cached access token and expiry across calls. A caller's delegate,
 * held only through a SoftReference, supplies the activity to show dialogs on and the share text;
 * once it is collected, most operations quietly do nothing. postToFacebook stores the delegate,
 * restores any cached token, then either authorizes, with success leading to a post, or opens the
 * feed dialog directly. A completed post may open a friend-invite dialog if none was prompted in
 * the last 20 minutes. Facebook errors clear the token at once, while cancellations queue a
 * background check of it. The host activity must forward onActivityResult to
 * handleOnActivityResult for authorization to finish.
 */
package com.privabex.drinkscocktails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.privabex.common.KMLog;

import java.lang.ref.SoftReference;

public class FacebookShareManager {
	
	//Facebook config
	private static final String FACEBOOK_PROMPT_FRIENDS_INVITE_DIALOG_TIMESTAMP_KEY = "FACEBOOK_PROMPT_FRIENDS_INVITE_DIALOG_TIMESTAMP_KEY";
	
	/**
	 * Created lazily by the synchronized getInstance; the private constructor keeps this the only
	 * instance.
	 */
	private static FacebookShareManager _instance = null;
	
	// Facebook service
	private static Facebook facebook = null;
	/**
	 * Copies of the token and expiry taken after a successful authorization, reused to restore the
	 * session without asking again.
	 */
	private static String facebookAccessTokenString = null;
	/**
	 * Zero means no expiry is cached, and the restore step then leaves the SDK's expiry alone.
	 */
	private static long facebookExpireDate = 0;
	
	/**
	 * A soft reference lets the delegate be collected; getCurrentActivity and the share-text
	 * helpers then return null.
	 */
	public SoftReference<FacebookShareDelegate> delegateReference = null;
	
	private FacebookShareManager() {}
	
	public static synchronized FacebookShareManager getInstance() {
		if (_instance == null) {
			_instance = new FacebookShareManager();
		}
		
		return _instance;
	}

	//Log out user from Facebook
	private class LogoutFacebookRunnable implements Runnable {
		
		private Facebook facebook = null;
		private Context context = null;
		
		public LogoutFacebookRunnable(Facebook facebook, Context contextToLogout) {
			this.facebook = facebook;
			context = contextToLogout;
		}
		
		/**
		 * Runs on a worker thread; it logs out only a valid session with a context, then clears
		 * the cached token, and logs any throwable as a warning.
		 */
		public void run() {
	    	try {
	    		if (facebook != null && facebook.isSessionValid() && context != null) {
	    			facebook.logout(context);
	    			invalidateFacebookSessionAccessToken();
	    		}
	    	} catch (Throwable t) {
	    		KMLog.warning(this.getClass().getSimpleName(), "caught exception: ", t);
	    	}
		}
	}

	
	public void logOutFacebook() {
		
		// Needs a delegate set by an earlier postToFacebook and a live activity, otherwise nothing
		// is queued.
		if (delegateReference != null) {
			
			Activity activity = getCurrentActivity();
			if (facebook != null && activity != null) {
		    	LogoutFacebookRunnable logoutRunnable = new LogoutFacebookRunnable(facebook, activity);
		    	SharedManager.executeRunnable(logoutRunnable);
		    }
			
		}
	
	}
	
    private class FBDialogListener implements Facebook.DialogListener {
        /**
         * Called after authorization succeeds. The post is queued first, and the token and expiry
         * are cached so later calls can skip authorizing.
         */
        public void onComplete(Bundle values) {
    		attemptToPostFacebookFeed();
    		
    		facebookAccessTokenString = facebook.getAccessToken();
    		facebookExpireDate = facebook.getAccessExpires();
        }

        public void onFacebookError(FacebookError error) {
        	KMLog.printThrowableError(this.getClass().getSimpleName(), error);
        }

        public void onError(DialogError e) {
        	KMLog.printThrowableError(this.getClass().getSimpleName(), e);
        }

        /**
         * Cancelling authorization does nothing, and no post is attempted.
         */
        public void onCancel() {
        }
    }

	public void postToFacebook(FacebookShareDelegate delegate) {

		try {
			
			// hold the caller delegate through a soft reference
	    	delegateReference = new SoftReference<FacebookShareDelegate>(delegate);

			// Create new Facebook instance
	    	if (facebook == null) {
	    		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	    	}
	    	
	    	// Restoring the cached token before the session check lets a cached session skip the
	    	// authorization screen.
	    	attemptToReuseFacebookAccessToken();
	        
	        // Authorize
	        if( !facebook.isSessionValid() ) {
	        	
				Activity activity = getCurrentActivity();
	        	// Without a live activity authorization is skipped, and nothing is posted or
	        	// reported.
	        	if (activity != null) {
	        		// Asks for publish_actions; the result arrives through handleOnActivityResult
	        		// and then FBDialogListener.
	        		facebook.authorize(activity, new String[] { "publish_actions" }, new FBDialogListener());
	        	}
	        }
	        else {
				attemptToPostFacebookFeed();
	        }
		} catch (Throwable t) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), t);
		}
	}
	
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing if the Facebook object was never created.
        if (facebook != null) {
            facebook.authorizeCallback(requestCode, resultCode, data);
        }
    }
    
    /**
     * Try to use existing access token
     */
    private static void attemptToReuseFacebookAccessToken() {
    	// Authorize
        if( !facebook.isSessionValid() ) {
        	if (facebookExpireDate != 0) {
        		facebook.setAccessExpires(facebookExpireDate);
        	}
        	
        	if (facebookAccessTokenString != null) {
        		facebook.setAccessToken(facebookAccessTokenString);
        		// The validity check runs in the background, so the caller goes on with the
        		// restored token before its result is known.
        		invalidateFacebookSessionIfAccessTokenIsInvalid();
        	}
        }
    }
    
    /**
     * Remove local access token to Facebook if it is no longer valid
     */
    private static void invalidateFacebookSessionIfAccessTokenIsInvalid() {
    	
    	// Use the following logic to determine if we still have the access code
    	// If the token is invalid, we get a FacebookError
    	
    	Runnable runnable = new Runnable() {
    		
			@Override
			public void run() {
		    	try {
		    		// Requesting "me" and parsing the reply tests the token; a FacebookError
		    		// clears it, while other exceptions only log and keep it.
		    		String response = facebook.request("me");
		    		Util.parseJson(response);
		    	} catch (FacebookError e) {
		    		KMLog.printThrowableError(this.getClass().getSimpleName(), e);
		    		invalidateFacebookSessionAccessToken();
		    	} catch (Exception e) {
		    		KMLog.printThrowableError(this.getClass().getSimpleName(), e);
		    	}
			}
		};
		
		SharedManager.executeRunnable(runnable);
    }
    
    /**
     * Immediately remove local access token on the device to Facebook
     */
    public static void invalidateFacebookSessionAccessToken() {
    	
   		// Clears both the SDK token and the cached copy; the cached expiry is kept.
   		facebook.setAccessToken(null);
   		facebookAccessTokenString = null;
    	
    }
    
    public void attemptToPostFacebookFeed() {
		
		try {
		
			// The activity is looked up here to reach runOnUiThread and again inside the runnable,
			// because the delegate may be collected in between.
			Activity activity = getCurrentActivity();
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

						Activity activity = getCurrentActivity();
						if (activity != null) {

				            // Both strings are null if the delegate is gone by now.
				            String description = getCurrentShareTitleString();
				            String content = getCurrentShareMessageDescriptionString();
				            String appName = activity.getString(R.string.app_name);
				            
						    String downloadTitle = "Download " + appName;
						    String downloadURL = "http://share.example/redirect?itunes_id=YOUR_ITUNES_APP_ID&google_play_url=market://details?id=com.privabex.drinkscocktails";
						    String iconURL = "http://images.example/app_icon.png";
						    String iconCaption = " ";
				            // A one-entry JSON array, built by string concatenation, whose action
				            // name comes from the app name and whose link is the download URL.
				            String actions = "[{\"name\":\"" + downloadTitle + "\",\"link\":\"" + downloadURL + "\"}]";

						    Bundle bundle = new Bundle();
						    bundle.putString("name", description);
						    bundle.putString("link", downloadURL);
							bundle.putString("picture", iconURL);
						    bundle.putString("caption", iconCaption);
						    
						    bundle.putString("description", content);
				            bundle.putString("actions", actions);
	 
					        // Feed dialog results go to PublishDialogListener.
					        facebook.dialog(activity, "feed", bundle, new PublishDialogListener());
						}
	 
					}
				});

	        }
		} catch (Throwable t) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), t);
		}
    	
    }
    
    private void handleFinishedPostingFacebookFeed() {

		try {

			Activity activity = getCurrentActivity();
	    	if (activity != null) {
	    		
		    	hideKeyboardFromActivity(activity);
	    		
	    		// For example, with the last prompt 25 minutes ago this is true, so the invite is
	    		// started and the current time is stored as the new prompt time.
	    		boolean shallInviteFriend = shallInviteFriendAfterPost(activity);
	    		if (shallInviteFriend) {
	    			
	    			startToSendAppInviteToFacebookFriends();
	    			
	    			// updates the last prompt time manually
		    		long currentTimestamp = System.currentTimeMillis();

		    		SharedPreferences sharedPreference = SharedManager.getInstance().getSharedPreference(activity);
		    	    SharedPreferences.Editor editor = sharedPreference.edit();
		    		editor.putLong(FACEBOOK_PROMPT_FRIENDS_INVITE_DIALOG_TIMESTAMP_KEY, currentTimestamp);
		    		// commit writes synchronously on the calling thread.
		    		editor.commit();
	    		}
	    	}

		} catch (Throwable t) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), t);
		}

    }
    
    private class PublishDialogListener implements Facebook.DialogListener {
    	
		public void onComplete(Bundle values) {
			// A non-empty result bundle counts as a sent post; an empty one only hides the
			// keyboard.
			boolean isFeedSent = !values.isEmpty();
			if (isFeedSent) {
				handleFinishedPostingFacebookFeed();
			} else {
		    	hideKeyboardFromActivity(getCurrentActivity());
			}
		}

		@Override
		public void onCancel() {
			// A cancel may come from an expired token, so its validity is checked in the
			// background.
			invalidateFacebookSessionIfAccessTokenIsInvalid();
	    	hideKeyboardFromActivity(getCurrentActivity());
		}

		@Override
		public void onFacebookError(FacebookError error) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), error);
			// Any Facebook error clears the token at once, so the next share authorizes again.
			invalidateFacebookSessionAccessToken();
		}

		@Override
		public void onError(DialogError e) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), e);
		}
    }

    /**
     * Determine, based on a fixed time threshold, if user should be prompted to share the app with friends
     */
    public boolean shallInviteFriendAfterPost(Activity activity) {
    	
    	// Stays false when the activity is null or reading the preference throws.
    	boolean result = false;
    	if (activity != null) {

    		try {
	    		//Prompt user to invite friends on Facebook if we haven't done so in the last 20 minutes
		    	SharedPreferences sharedPreference = SharedManager.getInstance().getSharedPreference(activity);
	    		long lastPromptFacebookInviteTimestampInMillisecond = sharedPreference.getLong(FACEBOOK_PROMPT_FRIENDS_INVITE_DIALOG_TIMESTAMP_KEY, 0);
	    		long currentTimestamp = System.currentTimeMillis();
	    		// 1200000 ms is 20 minutes. A stored 0 (never prompted) always passes; a prompt 10
	    		// minutes ago gives 600000, which is not greater, so the result is false.
	    		if (currentTimestamp - lastPromptFacebookInviteTimestampInMillisecond > 1200000) {
	    			result = true;
	    		}
    		} catch (Throwable t) {
    			KMLog.printThrowableError(this.getClass().getSimpleName(), t);
    		}
    	}
    	
    	return result;
    }


	public void startToSendAppInviteToFacebookFriends() {
		
		Activity activity = getCurrentActivity();
		if (activity != null) {

			// Create new Facebook instance
	    	if (facebook == null) {
	    		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	    	}
	    	
	    	attemptToReuseFacebookAccessToken();
	        
	        // Passes on the invites, only when authorized has already completed and resulted in OK with valid access token
			if (facebook.isSessionValid()) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Content filled manually by the app
				        String content = "Drinks Recipes for Android";
	
						Activity activity = getCurrentActivity();
						if (activity != null) {
							
							// Opens the apprequests modal dialog and fills out
							// manually the content from the app
							Bundle params = new Bundle();
							params.putString("message", content);
							// Opens the app-requests dialog with the fixed message; results go to
							// FriendInviteDialogListener.
							facebook.dialog(activity, "apprequests",
									params, new FriendInviteDialogListener());
							
						}
	
					}
				});
	
			}
		}
		
	}
	
	private class FriendInviteDialogListener
		implements Facebook.DialogListener {

		/**
		 * A completed invite needs no follow-up.
		 */
		public void onComplete(Bundle values) {
		}
	
		public void onFacebookError(FacebookError error) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), error);
			// A Facebook error clears the token, just as after a failed post.
			invalidateFacebookSessionAccessToken();
		}
	
		public void onError(DialogError e) {
			KMLog.printThrowableError(this.getClass().getSimpleName(), e);
		}
	
		public void onCancel() {
			// A cancel triggers the same background token check as after a cancelled post.
			invalidateFacebookSessionIfAccessTokenIsInvalid();
		}
	}
	
	/* Helper Methods */
	
	private Activity getCurrentActivity() {
		Activity activity = null;
		// Null when no delegate was ever set or when it has been collected; the two string helpers
		// below follow the same rule.
		if (delegateReference != null) {
			FacebookShareDelegate delegate = delegateReference.get();
			if (delegate != null) {
				activity = delegate.getActivityToDisplayShareView();
			}
		}
		return activity;
	}
	
	private String getCurrentShareTitleString() {
		String shareTitleString = null;
		if (delegateReference != null) {
			FacebookShareDelegate delegate = delegateReference.get();
			if (delegate != null) {
				shareTitleString = delegate.getShareTitleString();
			}
		}
		return shareTitleString;
	}
	
	private String getCurrentShareMessageDescriptionString() {
		String shareMessageDescriptionString = null;
		if (delegateReference != null) {
			FacebookShareDelegate delegate = delegateReference.get();
			if (delegate != null) {
				shareMessageDescriptionString = delegate.getShareMessageDescriptionString();
			}
		}
		return shareMessageDescriptionString;
	}
	
	/**
	 * Hide soft keyboard if any editor field is being shown
	 */
	public static void hideKeyboardFromActivity(Activity activity) {
		// A null activity is ignored; the decor view's window token closes the keyboard whichever
		// field holds focus.
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	
	/* Interfaces */

	public interface FacebookShareDelegate {
		
		/**
		 * Choose an activity to display Facebook share modal dialog.
		 */
		public Activity getActivityToDisplayShareView();
		
		/**
		 * Used as the name field of the feed post.
		 */
		public String getShareTitleString();
		
		/**
		 * Used as the description field of the feed post.
		 */
		public String getShareMessageDescriptionString();
		
	}

}
