// Stand-in for the Facebook Android SDK's Facebook class: the real service can't be reached here.
// authorize signs in at once with a local session token; request answers with what was posted.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	private final String mAppId;
	private String mAccessToken = null;
	private long mAccessExpires = 0;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/**
	 * Unlike the real SDK, which opens a login dialog or the Facebook app and reports later
	 * through authorizeCallback, this calls onComplete before returning.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		mAccessToken = "session-" + mAppId + "-" + System.currentTimeMillis();
		mAccessExpires = 0;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		if (!isSessionValid()) {
			throw new IOException("No session");
		}
		return "{\"" + httpMethod + "\":\"" + graphPath + "\",\"fields\":" + params.size() + "}";
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}
}
