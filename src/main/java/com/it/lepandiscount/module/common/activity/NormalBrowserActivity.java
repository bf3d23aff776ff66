package com.it.lepandiscount.module.common.activity;

import android.app.Activity;

/**
 * The agreement pages, shown as BrowserActivity shows its pages.
 */
public class NormalBrowserActivity extends BrowserActivity {

    public static void startNormalBrowserActivity(Activity activity, String url) {
        start(activity, NormalBrowserActivity.class, url);
    }
}
