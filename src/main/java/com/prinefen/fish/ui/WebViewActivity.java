/*
 * Opens a WebView screen for a URL passed in the intent.
 */
package com.prinefen.fish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page, given by the url extra, in a WebView that keeps links inside it.
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_URL = "url";

    /**
     * Pass an activity context, because no FLAG_ACTIVITY_NEW_TASK is added for a start from a
     * non-activity context.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would be handed to an outside browser instead of
        // loading in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
