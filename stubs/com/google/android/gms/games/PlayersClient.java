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
    return Tasks.forResult(new Player(device.getString(PLAYER_ID, null)));
  }
}
