/* Stand-in for the AdWhirl SDK's KMAdViewSize helper (an ad service, not rebuilt): picks the AdMob
 * ad size that fits the layout's maximum width and height, converted from pixels to dp. */
package com.adwhirl.util;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.adapters.GoogleAdMobDfpAdsAdapter;
import com.google.android.gms.ads.AdSize;

public class KMAdViewSize {

	public static AdSize getAdMobAdSize(AdWhirlLayout adWhirlLayout) {
		float density = adWhirlLayout.getResources().getDisplayMetrics().density;
		double widthDp = adWhirlLayout.getMaxWidth() / density;
		double heightDp = adWhirlLayout.getMaxHeight() / density;
		return GoogleAdMobDfpAdsAdapter.getAdMobAdSize(widthDp, heightDp);
	}
}
