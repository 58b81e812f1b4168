/*
 * Sets static globals in onCreate that other classes read directly. appContext, handler and
 * application stay null until onCreate runs, so static helpers that use them fail before then.
 */
package com.game.survive;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class MyApplication extends Application {
    public static Context appContext;
    public static MyApplication application;
    /** Posts to the main thread. */
    public static Handler handler;
    public static boolean isEmulator;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        appContext = getApplicationContext();
        // The handler is bound to the main looper, so work posted from any thread runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // The emulator check runs once per process, and the result is kept for the app's lifetime.
        isEmulator = checkEmulator();
    }

    /**
     * Reads the build properties that the stock emulator images set.
     */
    private static boolean checkEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
