/* Stand-in for the AdWhirl SDK's AdWhirlTargeting (an ad service, not rebuilt): the app-wide
 * targeting settings that adapters read when they build a request. */
package com.adwhirl;

import java.util.GregorianCalendar;
import java.util.Set;

public class AdWhirlTargeting {

	public enum Gender {
		UNKNOWN, MALE, FEMALE
	}

	private static boolean testMode = false;
	private static Set<String> keywordSet = null;

	public static boolean getTestMode() {
		return testMode;
	}

	public static void setTestMode(boolean testMode) {
		AdWhirlTargeting.testMode = testMode;
	}

	public static Set<String> getKeywordSet() {
		return keywordSet;
	}

	public static void setKeywordSet(Set<String> keywordSet) {
		AdWhirlTargeting.keywordSet = keywordSet;
	}

	/** Space-separated keywords, which no adapter here reads. */
	public static void setKeywords(String keywords) {
	}

	/** No gender is set locally. */
	public static Gender getGender() {
		return Gender.UNKNOWN;
	}

	/** No birth date is set locally. */
	public static GregorianCalendar getBirthDate() {
		return null;
	}
}
