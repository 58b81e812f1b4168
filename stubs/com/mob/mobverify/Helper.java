// Stand-in for Mob's one-tap mobile verification: no carrier service is reached; the call is
// logged (tag MobVerify).
package com.mob.mobverify;

import android.content.Context;
import android.util.Log;

public class Helper {
    public static void uTest1JNI(Context context) {
        Log.i("MobVerify", "uTest1JNI");
    }
}
