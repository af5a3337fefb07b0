// Stand-in for the Cocos engine's script bridge (the engine is not rebuilt): logs the script that would reach the game.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
  public static final String TAG = "CocosJs";

  public static void evalString(String script) {
    Log.i(TAG, script);
  }
}
