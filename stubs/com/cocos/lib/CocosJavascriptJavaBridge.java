// Stand-in for the Cocos engine's script bridge: there is no script engine here, so each script
// sent to the game is written to the log (tag CocosJs) instead of run.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJs", script);
    }
}
