// Stand-in for the Facebook Android SDK's AsyncFacebookRunner: logout clears the local session on a
// background thread and reports to the listener.
package com.facebook.android;

import android.content.Context;

import java.io.IOException;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void logout(Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				fb.setAccessToken(null);
				fb.setAccessExpires(0);
				listener.onComplete("true", null);
			}
		}.start();
	}
}
