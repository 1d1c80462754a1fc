/* Stand-in for Google's old AdMob SDK class com.google.ads.AdSize (an ad service, not rebuilt): the
 * standard banner sizes in dp, and a height in pixels for a screen. */
package com.google.ads;

import android.content.Context;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_BANNER = new AdSize(468, 60);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Width in dp. */
	public int getWidth() {
		return width;
	}

	/** Height converted from dp to pixels for the context's screen. */
	public int getHeightInPixels(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(height * density);
	}
}
