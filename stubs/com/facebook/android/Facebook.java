/* Stand-in for the old Facebook SDK's Facebook client (a sign-in service, not rebuilt): signs in
 * locally, keeps the token it is given, answers "me" from the local session and shows its dialogs
 * as plain local AlertDialogs. Nothing goes over the network. */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** How long a local sign-in lasts: one hour. */
	private static final long LOCAL_SESSION_MILLIS = 60L * 60L * 1000L;

	private final String appId;
	private volatile String accessToken = null;
	private volatile long accessExpires = 0;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** Valid while a token is set and its expiry is 0 (none) or still ahead. */
	public boolean isSessionValid() {
		long expires = accessExpires;
		return accessToken != null && (expires == 0 || System.currentTimeMillis() < expires);
	}

	/** Signs in locally at once and reports the new token. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "local-" + appId;
		accessExpires = System.currentTimeMillis() + LOCAL_SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(LOCAL_SESSION_MILLIS / 1000L));
		listener.onComplete(values);
	}

	/** Local sign-in starts no other activity, so there is no result to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Shows the action as a local AlertDialog: OK completes with a result id, Cancel cancels. */
	public void dialog(Context context, final String action, Bundle parameters, final DialogListener listener) {
		StringBuilder message = new StringBuilder();
		if (parameters != null) {
			for (String key : parameters.keySet()) {
				String value = parameters.getString(key);
				if (value != null) {
					if (message.length() > 0) {
						message.append('\n');
					}
					message.append(value);
				}
			}
		}
		new AlertDialog.Builder(context)
				.setTitle(action)
				.setMessage(message.toString())
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle values = new Bundle();
						String key = "apprequests".equals(action) ? "request" : "post_id";
						values.putString(key, "local_" + System.currentTimeMillis());
						listener.onComplete(values);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				})
				.show();
	}

	/**
	 * Answers from the local session: "me" gives the local user; other paths give an error answer.
	 * Without a valid session it raises FacebookError.
	 */
	public String request(String graphPath) {
		if (!isSessionValid()) {
			throw new FacebookError("No valid session");
		}
		try {
			JSONObject answer = new JSONObject();
			if ("me".equals(graphPath)) {
				answer.put("id", "local");
				answer.put("name", "Local user");
			} else {
				JSONObject error = new JSONObject();
				error.put("message", "Unknown path: " + graphPath);
				answer.put("error", error);
			}
			return answer.toString();
		} catch (JSONException e) {
			throw new FacebookError(e.getMessage());
		}
	}

	public String logout(Context context) {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
