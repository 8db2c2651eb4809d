/*
 * Starts the analytics agent once per process, in the application's onCreate, with the stored API
 * key.
 */
package com.jalritix.guesstheword;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application {
	
	private static final String flurrykey = "FLURRY_API_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		
		FlurryAgent.init(this, flurrykey);
	}
	
}
