// Stand-in for a Play Games player (not rebuilt): named after its id.
package com.google.android.gms.games;

public class Player {
  private final String playerId;

  Player(String playerId) {
    this.playerId = playerId;
  }

  public String getDisplayName() {
    return "Player " + playerId.substring(0, 8);
  }

  public String getPlayerId() {
    return playerId;
  }
}
