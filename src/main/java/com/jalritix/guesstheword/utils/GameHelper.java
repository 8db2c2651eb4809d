package com.jalritix.guesstheword.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs in to the game service for one screen and tells its listener how it went.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient mClient = new GoogleApiClient();
	private GameHelperListener mListener;

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	/**
	 * Signs in when the screen starts.
	 */
	public void onStart(Activity act) {
		connect();
	}

	public void beginUserInitiatedSignIn() {
		connect();
	}

	/**
	 * Sign-in here starts no screen for a result, so nothing comes back to handle.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	private void connect() {
		if (!mClient.isConnected()) {
			mClient.connect();
		}
		if (mClient.isConnected()) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}
}
