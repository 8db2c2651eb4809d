// Stand-in for Google Play games services: the game service can't be reached here. The player is
// known once the client is connected, and the leaderboards log each score submitted to them.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final PlayersApi Players = new PlayersApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	private Games() {
	}

	public static final class PlayersApi {
		public Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player("Player") : null;
		}
	}

	public static final class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected()) {
				throw new IllegalStateException("Not signed in");
			}
			Log.i("Leaderboards", leaderboardId + " " + score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}
}
