package device;

import android.content.Context;

import app.sdk.WeChatApi;

/**
 * Starts the SDKs that may run only after the user has agreed to the privacy policy.
 */
public class SdkInitializer {
    public static void initSdks(Context context) {
        WeChatApi.register(context);
    }
}
