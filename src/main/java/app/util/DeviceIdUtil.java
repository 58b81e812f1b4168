/*
 * Produces a per-install device identifier: getDeviceId returns the value cached in a static
 * field, else the one kept in private preferences, else builds one from build properties, the
 * Android ID and the hardware serial and stores it for later calls.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import device.AndroidIdProvider;

import java.util.UUID;

public class DeviceIdUtil {
    /**
     * Process-wide cache set by getDeviceId; once it is set, preferences are not read again.
     */
    protected static String deviceId;


    @SuppressLint("CommitPrefEdits")
    public static String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }

        final SharedPreferences prefs = context.getSharedPreferences("DeviceIdUtil", Context.MODE_PRIVATE);
        deviceId = prefs.getString("uuid", null);

        if (deviceId != null) {
            return deviceId;
        }

        deviceId = generateDeviceId(context);

        // apply writes asynchronously, so later calls in this process are answered from the static
        // field.
        prefs.edit().putString("uuid", deviceId).apply();

        return deviceId;
    }

    private static String generateDeviceId(Context context) {
        String devIdShort =
                Build.ID + Build.DISPLAY + Build.PRODUCT +
                Build.DEVICE + Build.BOARD + Build.CPU_ABI +
                Build.MANUFACTURER + Build.BRAND + Build.MODEL +
                Build.BOOTLOADER;
        String androidId;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            androidId = "" + Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        else androidId = AndroidIdProvider.getAndroidId(context.getApplicationContext());
            // Runs after either branch, so the Android ID is hashed in both cases.
            devIdShort+=androidId;
        Log.d("devIdWithAndroid=", devIdShort);
        String serial="";
        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){serial= Build.getSerial();
                Log.d("DeviceIdUtil 1 serial=", serial);}
            else {serial= Build.SERIAL;
                Log.d("DeviceIdUtil 2 serial=", serial);}
            // Both halves are 32-bit hash codes widened to long; hashes 1 and 2 would give
            // 00000000-0000-0001-0000-000000000002.
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // fall back to the Android ID when the serial is unavailable
            serial = androidId;
            Log.d("DeviceIdUtil 3 serial=", serial);
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        }

    }
}
