// Stand-in for Mob's logger: writes to the Android log (tag MobLog).
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public void d(Throwable t) {
        Log.d("MobLog", Log.getStackTraceString(t));
    }

    public void w(Throwable t) {
        Log.w("MobLog", t);
    }
}
