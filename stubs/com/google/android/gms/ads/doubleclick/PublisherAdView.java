/* Stand-in for Google Mobile Ads' PublisherAdView (an ad service, not rebuilt): loadAd shows a
 * plain local placeholder banner, a grey box with the word "Ad" at the ad size, and then tells its
 * listener the ad loaded. Nothing is fetched. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

	/** Error code for a request made before the size and ad unit id are set. */
	private static final int ERROR_CODE_INVALID_REQUEST = 1;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public PublisherAdView(Context context) {
		super(context);
	}

	/** The first size given is the one shown. */
	public void setAdSizes(AdSize... adSizes) {
		adSize = (adSizes != null && adSizes.length > 0) ? adSizes[0] : null;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Shows the placeholder and reports the result on the main looper to the listener set then. */
	public void loadAd(PublisherAdRequest request) {
		final boolean loaded = adSize != null && adUnitId != null;
		if (loaded) {
			float density = getResources().getDisplayMetrics().density;
			TextView placeholder = new TextView(getContext());
			placeholder.setText("Ad");
			placeholder.setTextColor(Color.WHITE);
			placeholder.setBackgroundColor(Color.GRAY);
			placeholder.setGravity(Gravity.CENTER);
			removeAllViews();
			addView(placeholder, new FrameLayout.LayoutParams(
					Math.round(adSize.getWidth() * density),
					Math.round(adSize.getHeight() * density),
					Gravity.CENTER));
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = adListener;
				if (listener != null) {
					if (loaded) {
						listener.onAdLoaded();
					} else {
						listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					}
				}
			}
		});
	}

	/** The placeholder runs nothing, so there is nothing to pause. */
	public void pause() {
	}

	public void resume() {
	}
}
