/*
 * Static helpers for window and resource tasks that take an activity or the application context.
 */
package app.util;

import android.app.Activity;
import android.view.WindowManager;

import com.game.survive.MyApplication;

public class AppUtils {
    /**
     * @return the display rotation, 0 to 3 (Surface.ROTATION_0 .. ROTATION_270)
     */
    public static int getOrientation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Uses the application context, so it works without an activity, but only once
     * MyApplication.onCreate has run.
     */
    public static String getString(int resId) {
        return MyApplication.appContext.getString(resId);
    }

    /**
     * Adding FLAG_FULLSCREEN hides the status bar, and clearing it shows the bar again.
     */
    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
