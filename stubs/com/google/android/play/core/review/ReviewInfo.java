// Stand-in for the Play Store's in-app review request (a host app that isn't here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
