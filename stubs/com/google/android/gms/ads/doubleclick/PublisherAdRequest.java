/* Stand-in for Google Mobile Ads' PublisherAdRequest (an ad service, not rebuilt): the targeting
 * of one ad request, put together by its Builder. The local placeholder ad ignores it, so the
 * Builder keeps nothing. */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.Date;

public final class PublisherAdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private PublisherAdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder setGender(int gender) {
			return this;
		}

		public Builder setBirthday(Date birthday) {
			return this;
		}

		public Builder setLocation(Location location) {
			return this;
		}

		public Builder addKeyword(String keyword) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
