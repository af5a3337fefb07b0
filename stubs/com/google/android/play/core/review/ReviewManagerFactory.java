// Stand-in for the Play Store's in-app review (a host app that isn't here).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
  public static ReviewManager create(Context context) {
    return new ReviewManager();
  }
}
