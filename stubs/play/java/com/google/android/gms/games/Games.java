// Stand-in for Play Games' Games API: the game service is not rebuilt here. It keeps what a
// signed-in player sends, as the service would: the best score of each leaderboard, the unlocked
// achievements and the steps of each incremental one. The records can be read back and cleared
// for the start and the tests.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public static final class Leaderboards {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_ID = "com.google.android.gms.games.LEADERBOARD_ID";

        private final Map<String, Long> best = new LinkedHashMap<String, Long>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            Long old = best.get(leaderboardId);
            if (old == null || score > old) best.put(leaderboardId, score);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            return new Intent(ACTION_SHOW).putExtra(EXTRA_ID, leaderboardId);
        }

        public Map<String, Long> getBestScores() {
            return best;
        }
    }

    public static final class Achievements {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

        private final Set<String> unlocked = new LinkedHashSet<String>();
        private final Map<String, Integer> steps = new LinkedHashMap<String, Integer>();

        public void unlock(GoogleApiClient client, String id) {
            checkConnected(client);
            unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            checkConnected(client);
            Integer old = steps.get(id);
            steps.put(id, (old == null ? 0 : old) + numSteps);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_SHOW);
        }

        public Set<String> getUnlocked() {
            return unlocked;
        }

        public Map<String, Integer> getSteps() {
            return steps;
        }
    }

    /** Forgets every record, as for a new player. */
    public static void clearRecords() {
        Leaderboards.best.clear();
        Achievements.unlocked.clear();
        Achievements.steps.clear();
    }
}
