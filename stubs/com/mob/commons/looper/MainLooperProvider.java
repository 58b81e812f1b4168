// Stand-in for Mob's looper provider: gives the main looper.
package com.mob.commons.looper;

import android.os.Looper;

public class MainLooperProvider {
    private static final MainLooperProvider INSTANCE = new MainLooperProvider();

    public static MainLooperProvider getInstance() {
        return INSTANCE;
    }

    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
