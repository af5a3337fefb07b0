// Stand-in for Play Games (a sign-in and game service, not rebuilt): the SDK needs no setting up here.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
  public static void initialize(Context context) {
  }
}
