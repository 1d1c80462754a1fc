/* Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): the load and close
 * callbacks of an ad view, empty by default. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
