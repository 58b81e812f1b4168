// Stand-in for the Cocos engine's activity (not the engine): a plain Activity that lets
// CocosHelper know the context. No game scene is loaded.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CocosHelper.context = getApplicationContext();
    }
}
