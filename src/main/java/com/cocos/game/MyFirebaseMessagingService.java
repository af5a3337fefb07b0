/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification on a channel that
 * shows no badge. onMessageReceived takes the title and body from the message's data map when it
 * has entries, otherwise from its notification payload, and otherwise from fixed fallback text. It
 * then makes sure the channel exists and posts the notification, which opens AppActivity when
 * tapped. onNewToken only logs the refreshed registration token.
 */
package com.cocos.game;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
  /**
   * The same id is used to create the channel and to build each notification, so the notification
   * lands on the badge-free channel.
   */
  private static final String CHANNEL_ID = "no_badge_channel";

  private void createNotificationChannel() {
    // Notification channels exist only from API 26, and older versions ignore the builder's
    // channel id, so there is nothing to create there.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
              CHANNEL_ID, "No Badge Channel", NotificationManager.IMPORTANCE_DEFAULT
      );
      channel.setShowBadge(false); // Disable badges
      NotificationManager manager = getSystemService(NotificationManager.class);
      // Creating a channel whose id already exists is allowed, so running this for every message
      // does not duplicate it.
      manager.createNotificationChannel(channel);
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    String title;
    String body;

    // A data message wins even when a notification payload is also present; a missing "title" or
    // "body" key leaves that text null.
    if (remoteMessage.getData().size() > 0) {
      title = remoteMessage.getData().get("title");
      body = remoteMessage.getData().get("body");

      Log.d("FCM", "Data Message - title: " + title + " body: " + body);

    } else if (remoteMessage.getNotification() != null) {
      title = remoteMessage.getNotification().getTitle();
      body = remoteMessage.getNotification().getBody();

      Log.d("FCM", "Notification Message - title: " + title + " body: " + body);

    } else {
      title = "푸시 알림";
      body = "내용이 없습니다";
    }

    createNotificationChannel(); // Create channel before showing notification

    // 푸시 알림 클릭 시 실행할 Intent
    Intent intent = new Intent(this, AppActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    // Request code 0 and an intent with no extras give every notification the same PendingIntent;
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);

    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // The fixed id 0 makes each new message replace the notification still shown, rather than
    // stacking a second one.
    manager.notify(0, builder.build());
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    Log.d("FCM", "토큰: " + token);
  }
}
