// Stand-in for Play Games' players (not rebuilt): the player signed in on this device.
package com.google.android.gms.games;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
  static final String PLAYER_ID = "player_id";
  private final SharedPreferences device;

  PlayersClient(SharedPreferences device) {
    this.device = device;
  }

  public Task<Player> getCurrentPlayer() {
    String playerId = device.getString(PLAYER_ID, null);
    return playerId == null ? Tasks.forException(new IllegalStateException("Not signed in"))
        : Tasks.forResult(new Player(playerId));
  }
}
