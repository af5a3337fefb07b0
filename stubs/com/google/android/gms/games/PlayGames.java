// Stand-in for Play Games (a sign-in and game service, not rebuilt): its clients, whose state is kept on the device.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PlayGames {
  private static SharedPreferences device(Activity activity) {
    return activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
  }

  public static AchievementsClient getAchievementsClient(Activity activity) {
    return new AchievementsClient(device(activity));
  }

  public static GamesSignInClient getGamesSignInClient(Activity activity) {
    return new GamesSignInClient(device(activity));
  }

  public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
    return new LeaderboardsClient(device(activity));
  }

  public static PlayersClient getPlayersClient(Activity activity) {
    return new PlayersClient(device(activity));
  }
}
