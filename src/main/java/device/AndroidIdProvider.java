/*
 * Reads ANDROID_ID from secure settings through the context's content resolver, with nothing
 * cached.
 */
package device;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdProvider {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
