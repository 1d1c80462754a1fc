/* Stand-in for the AdWhirl SDK's AdWhirlUtil (an ad service, not rebuilt): only the encoded device
 * id used to mark a test device, an MD5 hex of the Android id. */
package com.adwhirl.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdWhirlUtil {

	public static String getEncodedDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			androidId = "emulator";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return androidId;
		}
	}
}
