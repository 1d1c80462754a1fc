/* Stand-in for the AdWhirl SDK's AdWhirlManager (an ad service, not rebuilt): the local config has
 * a single ad network, so there is no rollover to reset and no config to fetch or expire. */
package com.adwhirl;

import android.location.Location;

public class AdWhirlManager {

	private static long configExpireTimeout = 0;

	/** Last known location sent with requests when allowed; none is kept locally. */
	public Location location = null;

	public static void setConfigExpireTimeout(long timeoutMillis) {
		configExpireTimeout = timeoutMillis;
	}

	public void resetRollover() {
	}
}
