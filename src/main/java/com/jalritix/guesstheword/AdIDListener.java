package com.jalritix.guesstheword;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Logs every ad lifecycle callback at error level under the tag "Find it".
 */
public class AdIDListener extends AdListener {
	/**
	 * Always true, so every callback below logs.
	 */
	private boolean isDebug  = true;
	private Context mContext;  
	
	public AdIDListener(Context context) { 
		mContext = context;
	}
	
	/**
	 * Called when an ad is loaded.
	 */
	@Override
	public void onAdLoaded () {
		if (isDebug) {
			Log.e("Find it", "onAdLoaded()");
		}
	}
	
	/**
	 * Called when an ad request failed.
	 */
	@Override
	public void onAdFailedToLoad (int errorCode) {
		// Codes other than these four leave the reason text empty in the log.
		String errorReason = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
				errorReason = "Internal error";
				break;
			}
			case AdRequest.ERROR_CODE_INVALID_REQUEST: {
				errorReason = "Invalid request";
				break;
			}
			case AdRequest.ERROR_CODE_NETWORK_ERROR: {
				errorReason = "Network Error";
				break;
			}
			case AdRequest.ERROR_CODE_NO_FILL: {
				errorReason = "No fill";
				break;
			}
		}
		if (isDebug) {
			Log.e("Find it", String.format("onAdFailedToLoad(%s)", errorReason));
		}
	}
	
	/**
	 * Called when an ad opens an overlay that covers the screen.
	 */
	@Override
	public void onAdOpened () {
		if (isDebug) {
			Log.e("Find it", "onAdOpened");
		}
		
	}
	
	/**
	 * Called when an ad leaves the application (e.g., to go to the browser).
	 */
	@Override
	public void onAdLeftApplication () {
		if (isDebug) {
			Log.e("Find it", "onAdLeftApplication");
		}
		
	}
	
	/**
	 * Called when a Activity created by tapping on an ad closes, returning focus.
	 */
	@Override
	public void onAdClosed() {
		if (isDebug) {
			Log.e("Find it", "onAdClosed");
		}
		
	}
	
	
}
