// Stand-in for Google Play games services: the game service can't be reached here. The player is
// known once the client is connected, and the leaderboards keep submitted scores in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		private final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

		public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected()) {
				throw new IllegalStateException("Not signed in");
			}
			if (!scores.containsKey(leaderboardId)) {
				scores.put(leaderboardId, new ArrayList<Long>());
			}
			scores.get(leaderboardId).add(score);
		}

		public synchronized List<Long> getSubmittedScores(String leaderboardId) {
			List<Long> list = scores.get(leaderboardId);
			return list == null ? new ArrayList<Long>() : new ArrayList<Long>(list);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}
}
