/* Stand-in for Google Mobile Ads' PublisherAdRequest (an ad service, not rebuilt): the targeting
 * of one ad request, put together by its Builder. The local placeholder ad ignores it. */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class PublisherAdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final Set<String> testDevices;
	private final Set<String> keywords;
	private final int gender;
	private final Date birthday;
	private final Location location;

	private PublisherAdRequest(Builder builder) {
		testDevices = new HashSet<String>(builder.testDevices);
		keywords = new HashSet<String>(builder.keywords);
		gender = builder.gender;
		birthday = builder.birthday;
		location = builder.location;
	}

	public static final class Builder {
		private final Set<String> testDevices = new HashSet<String>();
		private final Set<String> keywords = new HashSet<String>();
		private int gender = 0;
		private Date birthday = null;
		private Location location = null;

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public Builder setBirthday(Date birthday) {
			this.birthday = birthday;
			return this;
		}

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest(this);
		}
	}
}
