/* Stand-in for the old Facebook SDK's Util (a sign-in service, not rebuilt): only parseJson, which
 * reads an answer and turns an "error" member into a FacebookError. */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			Object error = json.get("error");
			String message = error instanceof JSONObject
					? ((JSONObject) error).optString("message", error.toString())
					: error.toString();
			throw new FacebookError(message);
		}
		return json;
	}
}
