// Stand-in for the Cocos2d-x engine's Java library, which no registry serves; not the engine.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    // Queued on the main looper, in place of the GL thread.
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
