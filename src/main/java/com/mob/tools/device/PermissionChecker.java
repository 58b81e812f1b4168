/*
 * Checks whether this app holds a runtime permission. Each getInstance call builds a new checker
 * and Helper around the given context, with nothing cached.
 */
package com.mob.tools.device;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether this app holds a permission. */
public class PermissionChecker {
    private final Helper helper;

    private PermissionChecker(Context context) {
        helper = new Helper(context);
    }

    public static PermissionChecker getInstance(Context context) {
        return new PermissionChecker(context);
    }

    public Helper getHelper() {
        return helper;
    }

    public static class Helper {
        private final Context context;

        Helper(Context context) {
            this.context = context;
        }

        public boolean checkPermission(String permission) {
            // Context.checkSelfPermission exists from API level 23.
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
