/*
 * Delivers push messages to MyFirebaseMessagingService through the stub service's onStartCommand
 * and checks the notification it posts. The checks cover its channel, title and text, and that
 * tapping it opens AppActivity.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
  /**
   * The stub turns the Intent's extras into the RemoteMessage and then stops itself. The
   * notification is read back under id 0, so each call sees whatever the latest push posted there.
   */
  private Notification deliver(Intent push) {
    Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    return shadowOf(manager).getNotification(0);
  }

  @Test
  public void pushPostsNotificationThatOpensTheGame() {
    // Here title and body are plain data keys while gcm.notification.title forms the notification,
    // and the data values are expected to win.
    Notification data = deliver(new Intent()
        .putExtra("title", "Data title").putExtra("body", "Data body")
        .putExtra("gcm.notification.title", "Shown title"));
    assertEquals("no_badge_channel", data.getChannelId());
    assertEquals("Data title", data.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Data body", data.extras.getString(Notification.EXTRA_TEXT));
    Intent tap = shadowOf(data.contentIntent).getSavedIntent();
    assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());

    Notification shown = deliver(new Intent()
        .putExtra("gcm.notification.title", "Shown title").putExtra("gcm.notification.body", "Shown body"));
    assertEquals("Shown title", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Shown body", shown.extras.getString(Notification.EXTRA_TEXT));

    // With no extras at all, fixed fallback strings are expected for both the title and the text.
    Notification empty = deliver(new Intent());
    assertEquals("푸시 알림", empty.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("내용이 없습니다", empty.extras.getString(Notification.EXTRA_TEXT));
  }
}
