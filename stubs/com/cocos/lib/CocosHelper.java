// Stand-in for the Cocos engine's CocosHelper: there is no game thread here, so work meant for it
// runs on the caller's thread.
package com.cocos.lib;

import android.content.Context;

public class CocosHelper {
    static Context context;

    /** The engine's writable folder: the app's files dir. */
    public static String getWritablePath() {
        return context.getFilesDir().getAbsolutePath();
    }

    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
