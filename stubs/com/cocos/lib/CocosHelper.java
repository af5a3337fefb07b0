// Stand-in for the Cocos engine's CocosHelper (the engine is not rebuilt): the caller's thread is the game thread.
package com.cocos.lib;

public class CocosHelper {
  public static void runOnGameThread(Runnable runnable) {
    runnable.run();
  }
}
