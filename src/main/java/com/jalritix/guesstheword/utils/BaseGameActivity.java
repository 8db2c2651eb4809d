/*
 * Base for screens that use the game service. onCreate makes a GameHelper with this activity as
 * its listener, and onStart asks it to connect. A subclass therefore gets onSignInSucceeded or
 * onSignInFailed each time it starts. The other methods pass through to the helper, and showAlert
 * shows a message with one OK button.
 */
package com.jalritix.guesstheword.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Activity that signs in to the game service when it starts, through mHelper.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper();
		mHelper.setup(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart(this);
	}

	protected GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	protected boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	protected void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	protected void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}
}
