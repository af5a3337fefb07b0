// Stand-in for Play Games' sign-in (not rebuilt): a device is signed in once signIn() has given it a player.
package com.google.android.gms.games;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GamesSignInClient {
  private final SharedPreferences device;

  GamesSignInClient(SharedPreferences device) {
    this.device = device;
  }

  public Task<AuthenticationResult> isAuthenticated() {
    return Tasks.forResult(new AuthenticationResult(device.contains(PlayersClient.PLAYER_ID)));
  }

  public Task<AuthenticationResult> signIn() {
    if (!device.contains(PlayersClient.PLAYER_ID)) {
      device.edit().putString(PlayersClient.PLAYER_ID, UUID.randomUUID().toString()).commit();
    }
    return isAuthenticated();
  }
}
