/* Stand-in for the AdWhirl SDK's AdWhirlManager (an ad service, not rebuilt): the local config has
 * a single ad network, so there is no rollover to reset and no config to fetch or expire. */
package com.adwhirl;

import android.location.Location;

public class AdWhirlManager {

	/** Last known location sent with requests when allowed; none is kept locally. */
	public Location location = null;

	/** The local config is never fetched, so it never expires. */
	public static void setConfigExpireTimeout(long timeoutMillis) {
	}

	public void resetRollover() {
	}
}
