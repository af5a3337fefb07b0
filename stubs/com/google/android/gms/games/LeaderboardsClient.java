// Stand-in for Play Games' leaderboards (not rebuilt): each board keeps the player's best score on the device.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
  public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
  private final SharedPreferences device;

  LeaderboardsClient(SharedPreferences device) {
    this.device = device;
  }

  public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan) {
    return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD)
        .putExtra("leaderboardId", leaderboardId)
        .putExtra("timeSpan", timeSpan));
  }

  /**
   * timeSpan and collection are ignored here, so one stored best answers every span. Play Games
   * keeps scores per time span and collection.
   */
  public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
    String key = "best." + leaderboardId;
    return Tasks.forResult(new AnnotatedData<>(device.contains(key) ? new LeaderboardScore(device.getLong(key, 0)) : null));
  }

  public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
    String key = "best." + leaderboardId;
    boolean newBest = !device.contains(key) || score > device.getLong(key, 0);
    if (newBest) {
      device.edit().putLong(key, score).commit();
    }
    return Tasks.forResult(new ScoreSubmissionData(newBest));
  }
}
