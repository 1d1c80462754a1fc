/*
 * Runs a single Google Mobile Ads publisher banner request for an AdWhirlLayout and reports the
 * outcome back to that layout. handle() builds a PublisherAdView sized for the layout, attaches
 * the shared listener and loads a request built from the global AdWhirlTargeting settings. On
 * success the listener posts the view to the layout's handler and schedules the next rotation. On
 * failure the listener detaches itself and rolls over. The publisherAdView field is the state
 * shared by all these paths, and willDestroy() clears it so that late callbacks find null.
 */
package com.adwhirl.adapters;

import android.app.Activity;
import android.content.Context;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.obj.Ration;
import com.adwhirl.util.AdWhirlUtil;
import com.adwhirl.util.KMAdViewSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.privabex.common.KMLog;

import java.util.GregorianCalendar;
import java.util.Set;

public class GoogleAdMobDfpAdsAdapter extends AdWhirlAdapter {
	
	/**
	 * One listener instance is created per adapter and attached to each PublisherAdView that
	 * handle() creates.
	 */
	private KMAdMobDfpAdListener adMobDfpAdListener = new KMAdMobDfpAdListener();
	/**
	 * Null until handle() runs and again after willDestroy(); the listener callbacks, pause and
	 * resume all check it before use.
	 */
	private PublisherAdView publisherAdView;
	
	/** Listens for the load results of the PublisherAdView */
	private class KMAdMobDfpAdListener extends AdListener {
		@Override	
		public void onAdFailedToLoad(int errorCode) {
			log("failure (" + errorCode + ")");
			
			// Detaching the listener stops further callbacks from this view from reaching the
			// adapter after it has rolled over.
			if (publisherAdView != null) {
				publisherAdView.setAdListener(null);
			}
			// Hands control back so the layout can try its next ad source.
			cancelSafeFailTimeOutTaskAndRollOver();
		}
		
		@Override
		public void onAdLoaded() {
			log("success");
			AdWhirlLayout adWhirlLayout = adWhirlLayoutReference.get();
			if (adWhirlLayout != null) {
				// Null here means willDestroy() ran between the request and this callback, so
				// nothing is posted or rotated.
				if (publisherAdView == null) {
					log("invalid PublisherAdView");
				} else {
					// Rollover state is reset before the view is posted. The view is attached
					// through the layout's handler rather than directly from this callback.
					adWhirlLayout.adWhirlManager.resetRollover();
					adWhirlLayout.handler.post( new AdWhirlLayout.ViewAdRunnable( adWhirlLayout, publisherAdView ) );
					// call only after adapter posts over successful ad view
					adWhirlLayout.rotateThreadedDelayedIfRefreshIntervalIsValid();
					
					// report to delegate
					notifyLayoutDidFetchBannerAd();
				}
			}		
		}

		/**
		 * Only reports the dismissal; the view and listener stay in place.
		 */
		@Override
		public void onAdClosed() {
			/* Full screened ad closed */
			notifyLayoutDidDismissAdFullScreen();
		}
	}
	
	
	public GoogleAdMobDfpAdsAdapter(AdWhirlLayout adWhirlLayout, Ration rationObj) {
		super(adWhirlLayout, rationObj);
	}

	
	/** Maps the AdWhirl targeting gender to the AdMob/DFP gender value */
	protected int genderForAdWhirlTargeting() {
		// MALE becomes 1, FEMALE becomes 2 and any other gender value becomes 0; the result is
		// passed to PublisherAdRequest.Builder.setGender.
		int adMobDfpAdsGender;
		switch (AdWhirlTargeting.getGender()) {
			case MALE:
				adMobDfpAdsGender = 1;
				break;
			case FEMALE:
				adMobDfpAdsGender = 2;
				break;
			default:
				adMobDfpAdsGender = 0;
				break;
		}
		return adMobDfpAdsGender;
	}

	
	/** Start the handling of the PublisherAdView and make it work */
	@Override
	public void handle() {
		// If either the layout or its activity is no longer available, nothing is created or
		// loaded and no result callback follows.
		AdWhirlLayout adWhirlLayout = adWhirlLayoutReference.get();
		if (adWhirlLayout != null) {
			Activity activity = adWhirlLayout.activityReference.get();
			if (activity != null) {
				
				// Use ad size utils for retrieving adMob ad size
			    AdSize adSize = 
			    		KMAdViewSize.getAdMobAdSize(adWhirlLayout);
			    
				// Create new instance of PublisherAdView and start to load an ad with targeting setting
				publisherAdView = new PublisherAdView(activity);
				publisherAdView.setAdSizes(adSize);
				// The ration's key is used directly as the ad unit ID.
				publisherAdView.setAdUnitId(this.ration.key);
				// The listener is attached before loadAd so the load result reaches the adapter.
				publisherAdView.setAdListener(adMobDfpAdListener);

				publisherAdView.loadAd(requestForAdWhirlLayout(adWhirlLayout));
			}
		}
	}
	
	
	/**
	 * Picks the largest of three standard sizes that fits both dimensions, testing the largest
	 * first. For example, width 500 and height 70 fail LEADERBOARD (728x90) but pass FULL_BANNER
	 * (468x60), so FULL_BANNER is returned. Anything smaller than FULL_BANNER gets BANNER even if
	 * it does not fit.
	 */
	public static AdSize getAdMobAdSize(double width, double height) {
		AdSize adSize;
		if (width >= AdSize.LEADERBOARD.getWidth() && height >= AdSize.LEADERBOARD.getHeight()) {
			adSize = AdSize.LEADERBOARD;
		} else if (width >= AdSize.FULL_BANNER.getWidth() && height >= AdSize.FULL_BANNER.getHeight()) {
			adSize = AdSize.FULL_BANNER;
		} else {
			adSize = AdSize.BANNER;
		}
		return adSize;
	}
	
	
	@Override
	public void willDestroy() {
		log("PublisherAdView will get destroyed");
		try {
			// The field is cleared before the listener is detached, so a callback arriving during
			// teardown sees null. Any exception is logged and swallowed.
			PublisherAdView tempPublisherAdView = publisherAdView;
			if (publisherAdView != null) {
				publisherAdView = null;
				tempPublisherAdView.setAdListener(null);
				tempPublisherAdView.removeAllViews();
			}
		} catch (Exception exception) {
			KMLog.printThrowableError(getClass().getSimpleName(), exception);
		}
	}

	
	@Override
	public void cleanUpAdViewDelegate() {
		try {
			// Unlike willDestroy(), this keeps the view and only stops it from calling back into
			// the adapter.
			if (publisherAdView != null) {
				publisherAdView.setAdListener(null);
			}
		} catch (Exception exception) {
			KMLog.printThrowableError(getClass().getSimpleName(), exception);
		}
	}
	
	
	protected void log(String message) {
		// All messages share one tag and a fixed adapter prefix.
		KMLog.debug("AdWhirl SDK", "GoogleAdapter " + message);
	}

	
	/** Get new AdMob/DFP ads request */
	protected PublisherAdRequest requestForAdWhirlLayout(AdWhirlLayout adWhirlLayout) {
		PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();
		// In test mode, this device's encoded id and the emulator id are both registered as test
		// devices. If the activity is gone, no test device is added.
		if (AdWhirlTargeting.getTestMode()) {
			Activity activity = adWhirlLayout.activityReference.get();
			if (activity != null) {
				Context context = activity.getApplicationContext();
				String deviceId = AdWhirlUtil.getEncodedDeviceId(context);
				request.addTestDevice(deviceId);
				request.addTestDevice(PublisherAdRequest.DEVICE_ID_EMULATOR);
			}
		}
		request.setGender(genderForAdWhirlTargeting());
		GregorianCalendar birthDate = AdWhirlTargeting.getBirthDate();
		// Birthday and location are set only when available, and location only when the layout's
		// extra.locationOn flag is exactly 1.
		if (birthDate != null) {
			request.setBirthday(birthDate.getTime());
		}
		if (adWhirlLayout.extra.locationOn == 1) {
			request.setLocation(adWhirlLayout.adWhirlManager.location);
		}
		Set<String> keywords = AdWhirlTargeting.getKeywordSet();
		// A null keyword set adds nothing; each keyword in the set is added separately.
		if (keywords != null) {
			// Add every keywords
			for (String keyword : keywords) {
				request.addKeyword(keyword);
			}
		}
		return request.build();
	}

	
	/* Pauses the PublisherAdView, if there is one. */
	@Override
	public void pauseAdView() {
		if (publisherAdView != null) {
			publisherAdView.pause();
		}
	}

	
	/* Resumes the PublisherAdView, if there is one. */
	@Override
	public void resumeAdView() {
		if (publisherAdView != null) {
			publisherAdView.resume();
		}
	}
}
