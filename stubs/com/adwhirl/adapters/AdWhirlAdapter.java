/* Stand-in for the AdWhirl SDK's AdWhirlAdapter (an ad service, not rebuilt): the base of one ad
 * network's adapter. With one local network there is nothing to roll over to and nobody to tell
 * beyond what the layout's ViewAdRunnable reports, so the notify and rollover hooks do nothing. */
package com.adwhirl.adapters;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdWhirlAdapter {

	protected final WeakReference<AdWhirlLayout> adWhirlLayoutReference;
	protected Ration ration;

	public AdWhirlAdapter(AdWhirlLayout adWhirlLayout, Ration ration) {
		this.adWhirlLayoutReference = new WeakReference<AdWhirlLayout>(adWhirlLayout);
		this.ration = ration;
	}

	/** Starts loading an ad for the ration. */
	public abstract void handle();

	public void willDestroy() {
	}

	public void cleanUpAdViewDelegate() {
	}

	public void pauseAdView() {
	}

	public void resumeAdView() {
	}

	protected void cancelSafeFailTimeOutTaskAndRollOver() {
	}

	protected void notifyLayoutDidFetchBannerAd() {
	}

	protected void notifyLayoutDidDismissAdFullScreen() {
	}

	/** The AdSense settings: the local placeholder ad uses none of them. */
	public static void setGoogleAdSenseAppName(String name) {
	}

	public static void setGoogleAdSenseCompanyName(String name) {
	}

	public static void setGoogleAdSenseChannel(String channel) {
	}
}
