/*
 * Opens the url passed in the "url" extra in a full-screen WebView with JavaScript on. start is
 * shared with subclasses, so the same extra reaches onCreate whichever screen class is started.
 */
package com.it.lepandiscount.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.it.lepandiscount.base.BaseActivity;

/**
 * Shows a web page of the app (ads, menu items, banners) in a WebView.
 */
public class BrowserActivity extends BaseActivity {

    public static void startBrowserActivity(BaseActivity activity, String url) {
        start(activity, BrowserActivity.class, url);
    }

    /**
     * Package-private so the subclass launchers can pass their own class; onCreate reads the url
     * back from the same extra key.
     */
    static void start(Activity activity, Class<? extends BrowserActivity> screen, String url) {
        activity.startActivity(new Intent(activity, screen).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
