// Stand-in for Flurry analytics: no analytics service is reached here; init has nothing to set up.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	public static void init(Context context, String apiKey) {
	}
}
