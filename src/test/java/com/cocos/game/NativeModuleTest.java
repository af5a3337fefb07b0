/*
 * Drives NativeModule's static bridge calls against an activity built in Robolectric and checks
 * what each one does. Results are read from the scripts sent back to the game, taken from the log
 * the bridge stub writes, and from Robolectric's shadows for clipboard, share, vibration,
 * permissions and started activities. Billing, Play Games and push run on the stubs, whose state
 * the tests set up and inspect directly.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeModuleTest {
  private AppActivity activity;

  /**
   * Each evalString call in the bridge stub becomes one log entry under its tag, so this lists the
   * scripts sent since the last ShadowLog.clear, oldest first.
   */
  static List<String> scripts() {
    List<String> scripts = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
      scripts.add(item.msg);
    }
    return scripts;
  }

  /**
   * Gives null when nothing was sent, which the checks that expect no script rely on.
   */
  static String lastScript() {
    List<String> scripts = scripts();
    return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
  }

  @Before
  public void start() {
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    // Idling runs the start-up work queued on the main looper. Clearing the log afterwards keeps
    // its setPlayer script out of every test's checks.
    shadowOf(getMainLooper()).idle();
    ShadowLog.clear();
    // The billing stub's store is static, so products, purchases and the paying switch are reset
    // here; gem is then the one inapp product on sale.
    a_2.products.clear();
    a_2.purchases.clear();
    a_2.paying = false;
    a_2.products.put("gem", new e_2("gem", "inapp", "Gems", "A bag of gems", "$0.99", "USD"));
  }

  @Test
  public void copyAndShareTextCopiesAndShares() {
    // Empty text is expected to start no share chooser at all.
    NativeModule.copyAndShareText("", "Share");
    assertNull(shadowOf(activity).getNextStartedActivity());

    NativeModule.copyAndShareText("my score", "Share");
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("my score", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void deviceNameAndVersionName() {
    ShadowBuild.setModel("Pixel 8");
    assertEquals("Pixel 8", NativeModule.getDeviceName());
    assertEquals("1.0", NativeModule.getVersionName());
  }

  @Test
  public void escapeQuotesForScript() {
    // Worked example: it's "a", a newline and a backslash become it\'s \"a\"\n\\, with each quote,
    // the newline and the backslash escaped for a script string.
    assertEquals("it\\'s \\\"a\\\"\\n\\\\", NativeModule.escape("it's \"a\"\n\\"));
  }

  @Test
  public void vibrateVibrates() {
    NativeModule.vibrate(200);
    assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
  }

  @Test
  public void initNotificationAsksPermissionAndSendsToken() throws Exception {
    NativeModule.initNotification();
    assertEquals(Manifest.permission.POST_NOTIFICATIONS,
        shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(getMainLooper()).idle();
    // Idling the main looper is not enough, because the token script arrives from another thread.
    // After reading the stub's fixed token, the test polls for the script up to 50 times at 100 ms
    // each.
    assertTrue(scripts().isEmpty());
    String token = FirebaseMessaging.getInstance().getToken().getResult();
    for (int i = 0; i < 50 && scripts().isEmpty(); i++) {
      Thread.sleep(100);
    }
    assertEquals("window.rootCtrl.eventDispatcher.emit('PUSH_TOKEN_CHANGED','" + token + "')", lastScript());
  }

  @Test
  public void leaderboardKeepsBestAndShows() {
    // No board has a stored best yet, so the load yields no score and no script is expected.
    NativeModule.getMyLeaderBoardScore("best", "board");
    shadowOf(getMainLooper()).idle();
    assertNull(lastScript());

    NativeModule.submitLeaderBoard("board", 5);
    // The stub keeps only a higher score: 3 does not beat 5, so the best stays 5.
    NativeModule.submitLeaderBoard("board", 3);
    NativeModule.getMyLeaderBoardScore("best", "board");
    shadowOf(getMainLooper()).idle();
    assertEquals("window.rootCtrl.eventDispatcher.emit('setHighScore', 'best', 5)", lastScript());

    NativeModule.showLeaderboard("board");
    shadowOf(getMainLooper()).idle();
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(9004, screen.requestCode);
    assertEquals("board", screen.intent.getStringExtra("leaderboardId"));
  }

  @Test
  public void achievementUnlocksAndShows() {
    NativeModule.unlockAchievement("first_win");
    NativeModule.showAchievement();
    shadowOf(getMainLooper()).idle();
    ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(9003, screen.requestCode);
    // The stub's achievements intent lists the stored unlocked ids, which shows the unlock reached
    // it.
    assertEquals(List.of("first_win"), screen.intent.getStringArrayListExtra("unlocked"));
  }

  @Test
  public void requestProductInfoSendsProducts() {
    NativeModule.requestProductInfo("gem");
    Map<String, String> gem = new HashMap<>();
    gem.put("productIdentifier", "gem");
    gem.put("localizedTitle", "Gems");
    gem.put("localizedDescription", "A bag of gems");
    gem.put("price", "$0.99");
    gem.put("currency", "USD");
    assertEquals("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_READY', '"
        + NativeModule.escape(new Gson().toJson(List.of(gem))) + "')", lastScript());
  }

  @Test
  public void purchaseFailsUnpaidOrUnknown() {
    // With paying false, the billing stub cancels the flow and reports USER_CANCELED with no
    // purchases, which must come back as FAILED with an empty argument.
    NativeModule.requestProductInfo("gem");
    NativeModule.purchaseProduct("gem");
    assertEquals("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_FAILED', '')", lastScript());
    a_2.paying = true;
    // An unknown id fails too. The empty purchase list shows the flow was never launched, since a
    // launch while paying always records a purchase.
    NativeModule.purchaseProduct("sword");
    assertEquals("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_FAILED', '')", lastScript());
    assertTrue(a_2.purchases.isEmpty());
  }

  @Test
  public void paidPurchaseIsAcknowledgedThenRestored() {
    // No purchase exists yet, so restore reports nothing.
    NativeModule.restorePurchase("gem");
    assertEquals("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_RESTORE_NOTHING')", lastScript());

    NativeModule.requestProductInfo("gem");
    a_2.paying = true;
    NativeModule.purchaseProduct("gem");
    assertEquals("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_SUCCESS', 'gem')", lastScript());
    // The billing stub marks a purchase acknowledged only when its acknowledge call gets that
    // purchase's token, so this shows the token was passed back.
    assertTrue(a_2.purchases.get(0).f());

    NativeModule.restorePurchase("gem");
    assertEquals("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_RESTORE', 'gem')", lastScript());
  }

  @Test
  public void requestReviewRunsTheFlow() {
    NativeModule.requestReview();
    shadowOf(getMainLooper()).idle();
    // Both stub review tasks complete at once, so after idling the flow's log line under make10
    // must be present.
    assertTrue(ShadowLog.getLogsForTag("make10").stream().anyMatch(item -> item.msg.equals("flow JS ")));
  }
}
