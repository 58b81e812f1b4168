/*
 * Static entry points to the Mob SDK that report privacy-policy consent, store an application
 * context and request an SMS verification code for a phone and country code.
 */
package app.sdk;

import android.content.Context;

import cn.smssdk.SMSSDK;

import com.mob.MobSDK;

public class MobSdkHelper {
    static Context appContext;


    public static void submitPrivacyGrant() {
        MobSDK.submitPolicyGrantResult(true);
    }

    public static void setAppContext(Context context) {
        MobSdkHelper.appContext = context;
    }

    public static void sendVerificationCode(String phone, String countryCode) {
        SMSSDK.getVerificationCode(phone, countryCode);
    }

}
