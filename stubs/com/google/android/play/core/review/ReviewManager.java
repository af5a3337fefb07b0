// Stand-in for the Play Store's in-app review (a host app that isn't here): the flow yields a ReviewInfo,
// and launching it completes, as the review card does once dismissed.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
  public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
    return Tasks.forResult(null);
  }

  public Task<ReviewInfo> requestReviewFlow() {
    return Tasks.forResult(new ReviewInfo());
  }
}
