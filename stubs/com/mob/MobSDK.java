// Stand-in for Mob's MobSDK: no Mob service is reached; the grant is logged (tag MobSDK).
package com.mob;

import android.util.Log;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
        Log.i("MobSDK", "submitPolicyGrantResult " + granted);
    }
}
