/* Stand-in for the AdWhirl SDK's Extra (an ad service, not rebuilt): the extra settings of the ad
 * config; locationOn is 1 when the location may be sent with ad requests. */
package com.adwhirl.obj;

public class Extra {
	public int locationOn = 0;
}
