/*
 * Refreshes an expired access token transparently for OkHttp calls: each response body is read and
 * parsed as the HttpData envelope, and when it reports a token timeout the interceptor refreshes
 * the token and replays the request with the new token. If the refresh fails, the body is returned
 * with its code changed to the not-logged-in value. refreshToken is synchronized and shares login
 * state with MyApplication (in memory) and MMKV (persisted under "login_token"), so concurrent
 * timed-out calls refresh once and reuse the result.
 */
package com.it.lepandiscount.net.intercept;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshIntercept implements Interceptor {
    /**
     * Store named after the package; refreshToken reads and writes the saved login JSON here.
     */
    private MMKV mmkv = MMKV.mmkvWithID(MyApplication.getInstance().getPackageName());


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        try {
            // The built copy shares the original body, so reading it below consumes the original
            // response's body too; every path after this must return a rebuilt response.
            ResponseBody responseBody = response.newBuilder().build().body();
            if (responseBody != null) {
                MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {
                    // string() drains the stream, which is why the body text is kept and
                    // re-wrapped on every return path.
                    String body = responseBody.string();
                    HttpData<Object> httpData = null;
                    try {
                        httpData = GsonFactory.getSingletonGson().fromJson(body, new TypeToken<HttpData<Object>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    // A body that is not the JSON envelope, or is empty, passes through as it is.
                    if (httpData != null && httpData.isTokenOutTime()) {// 如果是token过期，刷新token，并重新请求数据
                        Log.e("ZYN", "token timeout refresh");
                        if (refreshToken()) {// 刷新token，成功后，使用新的token重新请求接口
                            String token = MyApplication.getInstance().getLoginBackData().getAccessToken();
                            // Replays the original request with X-ACCESS-TOKEN replaced by the
                            // refreshed token; the first response is discarded, so the caller only
                            // sees the retry's result.
                            return chain.proceed(request.newBuilder().header("X-ACCESS-TOKEN", token).build());
                        } else {// 刷新token失败，则使用原来的token，返回 未登陆错误码
                            // Only the first match is rewritten, and spaces around the colon are
                            // tolerated: "code" : 1001 becomes "code":1000. Any other body is
                            // returned unchanged.
                            String bodyString = body.replaceFirst("\"code\"\\s*:\\s*1001", "\"code\":1000"); // 未登陆
                            ResponseBody responseBody2 = ResponseBody.create(mediaType, bodyString);
                            return response.newBuilder().body(responseBody2).build();
                        }
                    } else {
                        // 此处要注意，必须要新建一个body, 否则由于只能使用一次，使用过后会被自动清除
                        ResponseBody responseBody2 = ResponseBody.create(mediaType, body);
                        return response.newBuilder().body(responseBody2).build();
                    }
                }
            }
        } catch (IOException e) {
            // The body is consumed by then, so the original response can't be handed on.
            e.printStackTrace();
            throw e;
        }

        // Reached only when there is no body or it has no content type; the body is then untouched
        // and the original response is still usable.
        return response;
    }

    /**
     * Synchronized so a second thread that hit the same timeout waits here, then takes the
     * three-second shortcut below instead of refreshing again.
     */
    private synchronized boolean refreshToken() {
        LoginDataApi.LoginBackData loginBackData = MyApplication.getInstance().getLoginBackData();
        if (loginBackData == null) {
            // Nothing in memory, so the saved JSON is used. This branch never takes the recency
            // shortcut and always calls the server.
            String loginToken = mmkv.getString("login_token", "");
            loginBackData = GsonFactory.getSingletonGson().fromJson(loginToken, LoginDataApi.LoginBackData.class);
            // 本地没有保存的登录信息，无法刷新
            if (loginBackData == null) {
                return false;
            }
        } else {
            long sinceLastRefresh = System.currentTimeMillis() - loginBackData.getLastRefreshTime();
            // A refresh within the last 3000 ms counts as success. For example, if the last
            // refresh was 1200 ms ago, this returns true and the caller retries with the current
            // token.
            if (sinceLastRefresh < 3000) {
                Log.e("ZYN", "refresh 刚刷新");
                return true;
            }
        }
        // A fresh client built here has no interceptors, so the refresh call cannot re-enter this
        // interceptor or be retried by it.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refreshToken", loginBackData.getRefreshToken());
            Log.e("ZYN", "refresh token========");
            // Body sent is {"refreshToken": ..., "client": 1}; a JSONException only skips the
            // remaining fields and the request is still sent.
            jsonObject.put("client", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject + "");
        Request request = new Request.Builder().url(HttpConfig.API_URL + "/user/login/token").post(body).build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            HttpData<LoginDataApi.LoginBackData> data = GsonFactory.getSingletonGson().fromJson(response.body().string(), new TypeToken<HttpData<LoginDataApi.LoginBackData>>() {
            }.getType());
            Log.e("ZYN", "refresh======" + (data != null && data.isRequestSucceed()));
            if (data != null && data.isRequestSucceed()) {
                // The new login data replaces the in-memory copy and the saved JSON, so later
                // calls and a cold start both pick up the new tokens.
                MyApplication.getInstance().setLoginBackData(data.getData());
                mmkv.putString("login_token", GsonFactory.getSingletonGson().toJson(data.getData()));
                // Set after the JSON was written, so the saved copy does not carry this timestamp;
                // only the in-memory copy drives the three-second check.
                MyApplication.getInstance().getLoginBackData().setLastRefreshTime(System.currentTimeMillis());
                return true;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        // A network error, unparsable reply or unsuccessful envelope all end here, which makes
        // intercept rewrite the code to 1000.
        return false;
    }
}
