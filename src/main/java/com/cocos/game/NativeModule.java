/*
 * Static bridge between the Cocos game's JavaScript and Android services: clipboard and share,
 * Play Games sign-in, leaderboards and achievements, Play billing, in-app review, push tokens and
 * vibration. load must run first with the game Activity, because it stores that Activity in the
 * shared context and activity fields that the service methods read, then initialises Play Games
 * and signs in. Results come back asynchronously: each callback builds a JavaScript statement
 * calling window.rootCtrl and hands it to sendJs, which evaluates it on the Cocos game thread.
 * requestProductInfo creates and connects the shared billingClient that purchaseProduct,
 * purchaseProductDetail, handlePurchase and queryRestore use, while restorePurchase builds its own
 * client.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l.g_2;
import l.h_2;
import l.i_2;
import l.j_2;

public class NativeModule {
  private static final String TAG = "make10";
  /**
   * Assigned only in requestProductInfo; the other methods that use it dereference it directly, so
   * that call has to come first.
   */
  private static a_2 billingClient;
  /**
   * Purchase callback built in requestProductInfo and passed to billingClient's builder; it is
   * what calls handlePurchase.
   */
  private static i_2 purchasesUpdatedListener;
  public static Context context;
  public static String admobUnitId = "";
  public static Activity activity;
  public static Vibrator myVibrator;
  /**
   * Request codes passed with startActivityForResult when opening the achievements and leaderboard
   * screens.
   */
  private static final int RC_ACHIEVEMENT_UI = 9003;
  private static final int RC_LEADERBOARD_UI = 9004;

  /**
   * Copies the text to the clipboard, then opens the system share chooser with it as plain text,
   * using title as the chooser title; null or empty text does nothing at all.
   */
  public static void copyAndShareText(String text, String title) {
    if (text == null || text.isEmpty()) {
      return;
    }

    // Copy to Clipboard
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("shared text", text);
    // If the clipboard service is unavailable, the copy is skipped but sharing still goes ahead.
    if (clipboard != null) {
      clipboard.setPrimaryClip(clip);
    }

    // Share
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);

    // context is the Activity stored by load, so the chooser starts within the game's own task.
    context.startActivity(Intent.createChooser(sendIntent, title));
  }

  /**
   * Escapes text so it can sit inside a quoted JavaScript string passed to sendJs. Backslashes are
   * doubled first, so the backslashes added by the later replacements are not doubled again: it's
   * becomes it\'s, and a line break becomes the two characters \ and n. A null value throws
   * NullPointerException.
   */
  public static String escape(String value) {
    return value.replace("\\", "\\\\")
            .replace("\t", "\\t")
            .replace("\b", "\\b")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\f", "\\f")
            .replace("'", "\\'")
            .replace("\"", "\\\"");
  }

  public static String getDeviceName() {
    return Build.MODEL;
  }

  /**
   * Loads the signed-in player's all-time public score on leaderboard tableName and emits
   * setHighScore with cocosScoreName and the raw score. If the player has no score, no event is
   * sent, and a failure is only logged.
   */
  public static void getMyLeaderBoardScore(final String cocosScoreName, String tableName) {
    Log.d(TAG, "getMyLeaderBoardScore " + cocosScoreName + " " + tableName);
    // The catch only covers errors thrown while the request is being set up; failures of the
    // request itself go to the failure listener.
    try {
      PlayGames.getLeaderboardsClient(activity)
              .loadCurrentPlayerLeaderboardScore(tableName, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
              .addOnSuccessListener((data) -> {
                // Either level can be null when there is no score entry, and in that case
                // JavaScript is left with its current high score.
                if (data == null) {
                  return;
                }
                LeaderboardScore sr = data.get();
                if (sr == null) {
                  return;
                }
                long rawScore = sr.getRawScore();
                Log.d(TAG, "window.rootCtrl.eventDispatcher.emit('setHighScore', '" + cocosScoreName + "', " + rawScore + ")");
                sendJs("window.rootCtrl.eventDispatcher.emit('setHighScore', '" + cocosScoreName + "', " + rawScore + ")");
              })
              .addOnFailureListener(e -> {
                Log.d(TAG, "getMyLeaderBoardScore Fail." + e.getMessage());
              });
    } catch (Exception e) {
    }
  }

  /**
   * Reads versionName from the app's own package info; if the package lookup fails, an empty
   * string is returned instead.
   */
  public static String getVersionName() {
    Log.d(TAG, "getVersionName");
    PackageInfo pInfo = null;
    try {
      pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      String version = pInfo.versionName;
      Log.d(TAG, "version " + version);
      return version;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Reports a purchase to JavaScript as INAPP_PURCHASE_SUCCESS with the first entry of
   * purchase.b(). Only a purchase whose purchase.c() is 1 is considered, and the event is sent
   * only from the callback of billingClient.a, so when the inner check skips that call, no event
   * is sent for the purchase.
   */
  public static void handlePurchase(Purchase purchase) {
    // 1 = purchased
    if (purchase.c() == 1) {

      // Acknowledge the purchase if it hasn't already been acknowledged.
      if (!purchase.f()) {
        l.a_2 acknowledgePurchaseParams =
                l.a_2.b()
                        .b(purchase.d())
                        .a();
        // billingClient already exists at this point, because this method is called from the
        // listener that requestProductInfo installs on that same client.
        billingClient.a(acknowledgePurchaseParams, (billingResult) -> {
          Log.d(TAG, "handlePurchase ");

          sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_SUCCESS', '" + purchase.b().get(0) + "')");
        });
      }
    }
  }

  /**
   * On API 33 and later, asks for notification permission if it is not yet granted, then fetches
   * the Firebase messaging token and sends it to JavaScript as PUSH_TOKEN_CHANGED. The token fetch
   * does not wait for the permission answer, and a failed fetch sends nothing.
   */
  public static void initNotification() {
    // Request notification permission for Android 13+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (ContextCompat.checkSelfPermission(NativeModule.context, Manifest.permission.POST_NOTIFICATIONS) !=
              PackageManager.PERMISSION_GRANTED) {
        // 1001 is the request code that the activity's permission-result callback receives.
        ActivityCompat.requestPermissions(NativeModule.activity, new String[] { Manifest.permission.POST_NOTIFICATIONS },
                1001);
      }
    }

    FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new OnCompleteListener<String>() {
              public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                  return;
                }
                String token = task.getResult();

                // The event is sent from a new thread after a 3000 ms sleep, so the sleep blocks
                // neither the main thread nor the game thread; sendJs then moves the evaluation
                // onto the game thread.
                new Thread(() -> {
                  try {
                    Thread.sleep(3000);

                    Log.d(TAG,
                            "window.rootCtrl.eventDispatcher.emit('PUSH_TOKEN_CHANGED','"
                                    + token + "')");
                    sendJs("window.rootCtrl.eventDispatcher.emit('PUSH_TOKEN_CHANGED','"
                            + token + "')");
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }).start();
              }
            });

  }

  /**
   * Must be given the game Activity: the same object is stored as context and cast to Activity,
   * and that cast throws for any other Context. The Play Games SDK is initialised before signIn,
   * which uses it.
   */
  public static void load(Context context) {
    NativeModule.context = context;
    activity = (Activity) context;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      myVibrator = (Vibrator) NativeModule.context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    PlayGamesSdk.initialize(NativeModule.context);
    signIn();
  }

  /**
   * Queries billingClient.d for productId with type "inapp". When the callback's list has at least
   * one entry, the first entry goes to purchaseProductDetail; an empty list sends
   * INAPP_PURCHASE_FAILED. The outcome of the purchase itself arrives later through
   * purchasesUpdatedListener.
   */
  public static void purchaseProduct(String productId) {
    f_2 queryProductDetailsParams =
            f_2.a()
                    .b(
                            ImmutableList.of(
                                    f_2.b_2.a()
                                            .b(productId)
                                            .c("inapp")
                                            .a()))
                    .a();

    billingClient.d(queryProductDetailsParams,
        new g_2() {
          public void a(d_2 billingResult, List<e_2> productDetailsList) {
            Log.d(TAG, "onProductDetailsResponse ");
            Log.d(TAG, billingResult.toString());
            Log.d(TAG, productDetailsList.toString());
            // Only the list size decides the branch; the result in billingResult is logged but not
            // checked.
            if (productDetailsList.size() > 0) {
              purchaseProductDetail(productDetailsList.get(0));
            } else {
              sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_FAILED', '')");
            }
          }
        });
  }

  /**
   * Wraps one product-details entry into flow parameters and passes them with activity to
   * billingClient.b. Nothing is returned or reported here; results reach JavaScript through the
   * listener installed in requestProductInfo, which calls handlePurchase.
   */
  public static void purchaseProductDetail(e_2 productDetails) {
    ImmutableList productDetailsParamsList =
            ImmutableList.of(
                    c_2.b_2.a()
                            .b(productDetails)
                            .a());
    c_2 billingFlowParams = c_2.a()
            .b(productDetailsParamsList)
            .a();
    billingClient.b(activity, billingFlowParams);
  }

  /**
   * Checks the shared client's "inapp" purchases for productId. Each matching purchase sends
   * INAPP_PURCHASE_RESTORE once, so two matches send it twice. A result code other than 0, or a
   * null or empty list, sends INAPP_PURCHASE_RESTORE_NOTHING. A non-empty list with no match sends
   * nothing.
   */
  private static void queryRestore(String productId) {
    billingClient.e(j_2.a().b("inapp").a(),
        (billingResult, purchases) -> {
          if (billingResult.b() == 0 && purchases != null && !purchases.isEmpty()) {
            for (Purchase p : purchases) {
              Log.d(TAG, "onRestorePurchase: " + p.toString());
              if (p.b().get(0).equals(productId)) {
                sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_RESTORE', '" + productId + "')");
              }
            }
          } else {
            sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_RESTORE_NOTHING')");
          }
        });
  }

  /**
   * Builds a new shared billingClient with a new purchase listener, replacing any earlier pair,
   * and connects it. Once setup reports code 0, it calls requestProductInfoCB to send productId's
   * details to JavaScript.
   */
  public static void requestProductInfo(final String productId) {
    Log.d(TAG, "requestProductInfo ");

    purchasesUpdatedListener = (billingResult, purchases) -> {
      // A code-0 result passes each purchase to handlePurchase; any other code, or a null list,
      // sends a single INAPP_PURCHASE_FAILED instead.
      if (billingResult.b() == 0 && purchases != null) {
        for (Purchase purchase : purchases) {
          Log.d(TAG, "onPurchasesUpdated");
          Log.d(TAG, purchase.toString());
          handlePurchase(purchase);
        }
      } else {
        // Handle any other error codes.
        billingResult.b();


        sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_FAILED', '')");
      }
    };

    billingClient = a_2.c(context)
            .c(purchasesUpdatedListener)
            .b()
            .a();

    billingClient.f(new l.e_2() {
      @Override
      public void a(d_2 billingResult) {
        // Setup with any other code sends nothing to JavaScript, so the game gets no
        // INAPP_PURCHASE_READY event.
        if (billingResult.b() == 0) {
          // The BillingClient is ready. You can query purchases here.
          Log.d(TAG, "onBillingSetupFinished.");
          requestProductInfoCB(productId);
        }
      }

      @Override
      public void b() {
        Log.d(TAG, "onBillingServiceDisconnected.");
      }
    });
  }

  /**
   * Queries details for productId and sends INAPP_PURCHASE_READY with a JSON array holding one
   * object per returned entry, with keys productIdentifier, localizedTitle, localizedDescription,
   * price and currency. An empty result sends the array [].
   */
  public static void requestProductInfoCB(String productId) {
    f_2 queryProductDetailsParams =
            f_2.a()
                    .b(
                            ImmutableList.of(
                                    f_2.b_2.a()
                                            .b(productId)
                                            .c("inapp")
                                            .a()))
                    .a();

    billingClient.d(queryProductDetailsParams,
        new g_2() {
          public void a(d_2 billingResult, List<e_2> productDetailsList) {
            Log.d(TAG, "onProductDetailsResponse ");
            Log.d(TAG, billingResult.toString());
            Log.d(TAG, productDetailsList.toString());
            List infos = new ArrayList<Map>();
            for (e_2 d : productDetailsList) {
              Map value = new HashMap();
              value.put("productIdentifier", d.d());
              value.put("localizedTitle", d.b());
              value.put("localizedDescription", d.a());
              e_2.a_2 offerDetail = d.c();
              value.put("price", offerDetail.a());
              value.put("currency", offerDetail.b());
              infos.add(value);
            }

            // Gson writes the list of maps as a JSON array, and escape makes it fit inside the
            // single-quoted argument: [{"price":"1"}] is sent as [{\"price\":\"1\"}], which
            // JavaScript reads back as the original text.
            String j = new Gson().toJson(infos);
            Log.d(TAG, j);

            sendJs(String.format("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_READY', '%s')", escape(j)));
          }
        });

  }

  /**
   * Requests a review flow and launches it on activity only if the request succeeds. A failed
   * request does nothing, and the end of a launched flow is only logged.
   */
  public static void requestReview() {
    Log.d(TAG, "requestReview JS ");

    try {
        ReviewManager manager = ReviewManagerFactory.create(context);
        manager.requestReviewFlow()
          .addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
              // We got the ReviewInfo object
              ReviewInfo reviewInfo = task.getResult();
              Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
              flow.addOnCompleteListener(_task -> {
                // The flow has finished.
                Log.d(TAG, "flow JS ");
              });
            }
          });
    } catch (Exception e) {
    }
  }

  /**
   * Runs the same check as queryRestore and sends the same events, but on a client it builds and
   * connects itself, so it does not depend on requestProductInfo having run.
   */
  public static void restorePurchase(String productId) {
    // Initialize a new instance of the Billing Client
    a_2 localBillingClient = a_2.c(context)
        .c((billingResult, purchases) -> {
        })
        .b()
        .a();

    // Establish a connection to Google Play
    localBillingClient.f(new l.e_2() {
      @Override
      public void a(d_2 billingResult) {
        // Purchases are only queried after this local connection reports code 0; any other setup
        // code sends no restore event at all.
        if (billingResult.b() == 0) {
          // Query already purchased items
          localBillingClient.e(
              j_2.a().b("inapp").a(),
              new h_2() {
                @Override
                public void a(
                        d_2 billingResult,
                        List<Purchase> purchases) {
                  // Each matching purchase sends INAPP_PURCHASE_RESTORE; a non-empty list with no
                  // matching purchase sends neither event.
                  if (billingResult.b() == 0 && purchases != null
                          && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                      Log.d(TAG, "onRestorePurchase");
                      Log.d(TAG, purchase.toString());
                      if (purchase.b().get(0).equals(productId)) {
                        sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_RESTORE', '" + purchase.b().get(0) + "')");
                      }
                    }
                  } else {
                    sendJs("window.rootCtrl.inAppPurchaseCB('INAPP_PURCHASE_RESTORE_NOTHING')");
                  }
                }
              });

        }
      }

      @Override
      public void b() {
        Log.d(TAG, "Billing service disconnected");
      }
    });
  }

  /**
   * Every result for the game passes through here. Callbacks run on the main thread or on worker
   * threads, so evaluation is queued onto the Cocos game thread. js must already be complete,
   * valid JavaScript.
   */
  public static void sendJs(final String js) {
    CocosHelper.runOnGameThread(new Runnable() {
      @Override
      public void run() {
        CocosJavascriptJavaBridge.evalString(js);
      }
    });
  }

  /**
   * Fetches the current Play Games player and calls window.rootCtrl.setPlayer with the player id
   * and the escaped display name; an unsuccessful task sends nothing.
   */
  public static void sendPlayInfo() {
    PlayGames.getPlayersClient((Activity) NativeModule.context).getCurrentPlayer()
        .addOnCompleteListener((task) -> {
          if (!task.isSuccessful()) {
            return;
          }
          Log.d(TAG,
              "window.rootCtrl.setPlayer('" + task.getResult().getPlayerId() + "', '"
                  + task.getResult().getDisplayName() + "')");
          sendJs("window.rootCtrl.setPlayer('" + task.getResult().getPlayerId() + "', '"
              + escape(task.getResult().getDisplayName()) + "')");
        });
  }

  /**
   * Opens the Play Games achievements screen on activity once its intent is available; errors are
   * swallowed and nothing is reported.
   */
  public static void showAchievement() {
    Log.d(TAG, "showAchievement ");
    try {
      PlayGames.getAchievementsClient(activity).getAchievementsIntent()
          .addOnSuccessListener(new OnSuccessListener<Intent>() {
            public void onSuccess(Intent intent) {
              NativeModule.activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
            }
          });
    } catch (Exception e) {
    }
  }

  /**
   * Opens the weekly view of leaderboard tableName; this relies on load having stored the Activity
   * in context.
   */
  public static void showLeaderboard(String tableName) {
    try {
      PlayGames.getLeaderboardsClient((Activity) NativeModule.context).getLeaderboardIntent(tableName, LeaderboardVariant.TIME_SPAN_WEEKLY)
          .addOnSuccessListener(new OnSuccessListener<Intent>() {
            public void onSuccess(Intent intent) {
              ((Activity) NativeModule.context).startActivityForResult(intent, RC_LEADERBOARD_UI);
            }
          });
    } catch (Exception e) {
    }
  }

  /**
   * Checks the existing Play Games authentication and runs an explicit sign-in only when that
   * check does not report the player as authenticated. Either path calls sendPlayInfo only once
   * the player is authenticated.
   */
  public static void signIn() {
    Log.d(TAG, "sign in....");
    GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient((Activity) NativeModule.context);
    gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
      // A failed check counts as not authenticated, which leads to the explicit sign-in below.
      boolean isAuthenticated = (task.isSuccessful() &&
          task.getResult().isAuthenticated());

      if (isAuthenticated) {
        Log.d(TAG, "auth success.");
        sendPlayInfo();
        return;
      }
      Log.d(TAG, "auth fail.");
      gamesSignInClient.signIn().addOnCompleteListener(signInTask -> {
        if (signInTask.isSuccessful() && signInTask.getResult().isAuthenticated()) {
          sendPlayInfo();
        }
      });
    });
  }

  /**
   * Submits cocosScore to tableName immediately. Success and failure are only logged; nothing is
   * sent to JavaScript.
   */
  public static void submitLeaderBoard(String tableName, long cocosScore) {
    Log.d(TAG, "submit leaderboard " + tableName + " " + cocosScore);
    try {
      PlayGames.getLeaderboardsClient(activity)
          .submitScoreImmediate(tableName, cocosScore)
          .addOnSuccessListener((data) -> {
            // If reading the result for any of the three time spans throws, an error is logged and
            // the success log still runs afterwards.
            try {
              ScoreSubmissionData.Result score = data.getScoreResult(
                  LeaderboardVariant.TIME_SPAN_ALL_TIME);
              boolean isAllHighScore = score.newBest;
              ScoreSubmissionData.Result scoreLastWeek = data.getScoreResult(
                  LeaderboardVariant.TIME_SPAN_WEEKLY);
              boolean isWeekHighScore = scoreLastWeek.newBest;
              ScoreSubmissionData.Result scoreLastDay = data.getScoreResult(
                  LeaderboardVariant.TIME_SPAN_DAILY);
              boolean isDateHighScore = scoreLastDay.newBest;
            } catch (Exception e) {
              Log.e(TAG, "Can't get score result.");
            }
            Log.d(TAG,
                "Submit score on leaderboard " + tableName + ". score " + cocosScore);
          })
          .addOnFailureListener(new OnFailureListener() {
            public void onFailure(@NonNull Exception e) {
              Log.e(TAG, "SubmitScore: failed:" + e.toString());
            }
          });
    } catch (Exception e) {
    }
  }

  /**
   * Unlocks achievement id for the signed-in player without waiting for or checking the result.
   */
  public static void unlockAchievement(String id) {
    Log.d(TAG, "unlockAchievement " + id);
    PlayGames.getAchievementsClient(activity).unlock(id);
  }

  /**
   * Vibrates for time milliseconds using the vibrator that load stores only on API 23 and later.
   */
  public static void vibrate(int time) {
    myVibrator.vibrate(time);
  }
}
