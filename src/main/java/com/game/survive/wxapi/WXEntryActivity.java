package com.game.survive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.WeChatApi;

/**
 * WeChat starts this activity with its answers; it hands each intent to the handler that
 * WeChatApi.register gave it, then closes.
 */
public class WXEntryActivity extends Activity {
    static IWXAPIEventHandler eventHandler;

    public static void setEventHandler(IWXAPIEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WXAPIFactory.createWXAPI(this, WeChatApi.appId).handleIntent(intent, eventHandler);
        finish();
    }
}
