package com.jalritix.face;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.IOException;

/**
 * Logs the error callbacks of a request, so that a listener only writes onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {

	public void onFacebookError(FacebookError e, final Object state) {
		Log.e("Facebook", e.getMessage());
	}

	public void onIOException(IOException e, final Object state) {
		Log.e("Facebook", e.getMessage());
	}
}
