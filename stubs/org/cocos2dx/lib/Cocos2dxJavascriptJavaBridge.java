// Stand-in for the Cocos2d-x engine's JS bridge, which no registry serves; not the JS engine.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    // Logs the script under this class's name, where the JS engine would run it.
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
