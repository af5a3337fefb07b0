// Stand-in for Firebase Cloud Messaging's message (its servers and Play services can't be had):
// "gcm.notification.title" and "gcm.notification.body" make its notification, other keys its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
  private static final String NOTIFICATION = "gcm.notification.";
  private final Map<String, String> data = new HashMap<>();
  private final Notification notification;

  public RemoteMessage(Bundle extras) {
    Bundle bundle = extras == null ? new Bundle() : extras;
    for (String key : bundle.keySet()) {
      // Only gcm.notification. keys are kept out of the data here, whereas Firebase's own getData
      // drops every gcm. and google. key.
      if (!key.startsWith(NOTIFICATION)) {
        data.put(key, bundle.getString(key));
      }
    }
    String title = bundle.getString(NOTIFICATION + "title");
    String body = bundle.getString(NOTIFICATION + "body");
    notification = title == null && body == null ? null : new Notification(title, body);
  }

  public Map<String, String> getData() {
    return data;
  }

  public Notification getNotification() {
    return notification;
  }

  public static class Notification {
    private final String title;
    private final String body;

    Notification(String title, String body) {
      this.title = title;
      this.body = body;
    }

    public String getBody() {
      return body;
    }

    public String getTitle() {
      return title;
    }
  }
}
