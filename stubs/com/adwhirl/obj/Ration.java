/* Stand-in for the AdWhirl SDK's Ration (an ad service, not rebuilt): one ad network entry of the
 * ad config; key is the network's ad unit id. */
package com.adwhirl.obj;

public class Ration {
	public String key = "";
}
