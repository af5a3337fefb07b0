// Stand-in for Play Games' achievements (not rebuilt): unlocked ones are kept on the device.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AchievementsClient {
  public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
  private final SharedPreferences device;

  AchievementsClient(SharedPreferences device) {
    this.device = device;
  }

  public Task<Intent> getAchievementsIntent() {
    return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS)
        .putStringArrayListExtra("unlocked", new ArrayList<>(unlocked())));
  }

  /**
   * Unlocks are only written to the device's preferences, whereas Play Games' own client sends
   * them to its service.
   */
  public void unlock(String id) {
    Set<String> unlocked = new HashSet<>(unlocked());
    unlocked.add(id);
    device.edit().putStringSet("unlocked", unlocked).commit();
  }

  private Set<String> unlocked() {
    return device.getStringSet("unlocked", new HashSet<>());
  }
}
