/*
 * Application object: on create it stores itself as the process-wide instance, then sets up the
 * utility library, MMKV storage and EasyHttp with an OkHttp client that runs its requests through
 * TokenRefreshIntercept. It also keeps the last login answer in memory for code that reads it
 * through getInstance.
 */
package com.it.lepandiscount.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyHttp;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.RequestServer;
import com.it.lepandiscount.net.intercept.TokenRefreshIntercept;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    private static MyApplication instance;
    private LoginDataApi.LoginBackData loginBackData;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance, used by XToastUtils, works for the rest of
        // start-up.
        instance = this;
        Utils.init(this);
        MMKV.initialize(this);
        EasyHttp.init(new RequestServer(), new OkHttpClient.Builder().addInterceptor(new TokenRefreshIntercept()).build());
    }

    public LoginDataApi.LoginBackData getLoginBackData() {
        return loginBackData;
    }

    public void setLoginBackData(LoginDataApi.LoginBackData loginBackData) {
        this.loginBackData = loginBackData;
    }
}
