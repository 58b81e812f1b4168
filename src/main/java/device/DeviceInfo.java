package device;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.tools.device.DeviceInfoProvider;

/**
 * Device identifiers, read only once the user has agreed to the privacy policy; before that each
 * getter returns null.
 */
public class DeviceInfo {
    private static final String PREFS = "DeviceInfo";
    private static final String KEY_AGREED = "agreed";

    public static void markAgreed(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, true).apply();
    }

    /**
     * @return the IMEI, or null when it cannot be read
     */
    public static String getDeviceId(Context context) {
        if (!isAgreed(context)) {
            return null;
        }
        return new DeviceInfoProvider(context).getDeviceId();
    }

    /**
     * @return the Android ID, for devices where the IMEI cannot be read
     */
    public static String getDeviceIdFallback(Context context) {
        if (!isAgreed(context)) {
            return null;
        }
        return AndroidIdProvider.getAndroidId(context);
    }

    private static boolean isAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
