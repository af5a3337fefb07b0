/*
 * Checks start-up sign-in. Building AppActivity sets it as NativeModule.activity, and once the
 * main looper runs, the last script is a setPlayer call with a 36-character id and a "Player "
 * name of eight word characters. After the stored sign-in is wiped, sendPlayInfo sends nothing.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  @Test
  public void startSignsInThenSendsThePlayer() {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    shadowOf(getMainLooper()).idle();
    assertSame(activity, NativeModule.activity);
    assertTrue(NativeModuleTest.lastScript(),
        NativeModuleTest.lastScript().matches("window\\.rootCtrl\\.setPlayer\\('([-0-9a-f]{36})', 'Player \\w{8}'\\)"));

    // Clearing play_games removes the stub's stored player id, so the device reads as signed out.
    activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().clear().commit();
    ShadowLog.clear();
    NativeModule.sendPlayInfo();
    shadowOf(getMainLooper()).idle();
    assertTrue(NativeModuleTest.scripts().isEmpty());
  }
}
