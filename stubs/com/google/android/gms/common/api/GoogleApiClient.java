// Stand-in for Google Play services' API client: the game service can't be reached here, so
// connect signs in at once.
package com.google.android.gms.common.api;

public class GoogleApiClient {

	private boolean connected = false;

	public void connect() {
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
