/*
 * Tests the OkHttp client that EasyHttp holds for the app, against the local ApiServer, which
 * answers code 1001 to any token it did not issue. On an expired token the client must refresh
 * using the refresh token saved in MMKV under login_token and retry the request. A refresh that
 * cannot succeed must yield code 1000, and all other answers must pass through unchanged. Answers
 * are compared with those of a plain OkHttpClient or with fixed bodies. The last test checks that
 * a failed EasyHttp request is answered from the last good body of the same url.
 */
package com.it.lepandiscount.net.intercept;

import static com.it.lepandiscount.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.AppUnderTest;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.tencent.mmkv.MMKV;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshInterceptTest {

    @Before
    public void setUp() throws IOException {
        // Called only for its effect; the returned server is not kept.
        AppUnderTest.server();
    }

    /**
     * Fetches the type 4 banner list, adds the token header only when one is given, and returns
     * the body whatever the status; try-with-resources closes the response.
     */
    private static String get(OkHttpClient client, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(HttpConfig.API_URL + "/banner/list?type=4");
        if (token != null) {
            request.header("X-ACCESS-TOKEN", token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetriedWithTheNewOne() throws IOException {
        MMKV mmkv = MMKV.mmkvWithID(MyApplication.getInstance().getPackageName());
        // ApiServer accepts a refresh token only if it equals the one in its data, so this refresh
        // is expected to succeed.
        mmkv.putString("login_token", "{\"refreshToken\":\"refresh-1\"}");

        String answer = get(EasyHttp.getClient(), "expired");

        String token = MyApplication.getInstance().getLoginBackData().getAccessToken();
        // A plain OkHttpClient does no refresh, so matching its answer for the new token shows
        // that the retry used that token.
        assertEquals(get(new OkHttpClient(), token), answer);
        assertTrue(answer.contains("\"code\":200"));
        // The new access token must also be saved in the login_token entry.
        assertTrue(mmkv.getString("login_token", "").contains(token));
    }

    @Test
    public void failedRefreshTurnsTheAnswerIntoNotLoggedIn() throws IOException {
        // This test stores no refresh token, so the refresh cannot succeed.
        String answer = get(EasyHttp.getClient(), "expired");

        assertTrue(answer, answer.contains("\"code\":1000"));
    }

    @Test
    public void gatewayErrorPagesPassThroughAndFailTheRefresh() throws IOException {
        MMKV.mmkvWithID(MyApplication.getInstance().getPackageName()).putString("login_token", "{\"refreshToken\":\"refresh-1\"}");
        // serve(null) has to free the API port, since the gateway binds that same port next.
        AppUnderTest.serve(null);
        // answers an expired token as the server does, and every other request with the gateway's error page
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", HttpUrl.get(HttpConfig.API_URL).port()), 0);
        gateway.createContext("/", exchange -> {
            boolean expired = exchange.getRequestHeaders().getFirst("X-ACCESS-TOKEN") != null;
            byte[] page = (expired ? "{\"code\":1001}" : "<html>502 Bad Gateway</html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", expired ? "application/json" : "text/html");
            exchange.sendResponseHeaders(expired ? 200 : 502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            // A non-JSON error page on a request without a token comes back untouched.
            assertEquals("<html>502 Bad Gateway</html>", get(EasyHttp.getClient(), null));
            // Whether the refresh gets 1001 or the 502 page from the gateway, it cannot succeed,
            // so the answer must be exactly code 1000.
            assertEquals("{\"code\":1000}", get(EasyHttp.getClient(), "expired"));
        } finally {
            // The gateway stops before the default data is served again, since both use the API
            // port.
            gateway.stop(0);
            AppUnderTest.serve(ApiServer.DEFAULT_DATA);
        }
    }

    @Test
    public void ordinaryAnswerPassesThroughUnchanged() throws IOException {
        assertEquals(get(new OkHttpClient(), null), get(EasyHttp.getClient(), null));
    }

    @Test
    public void failedRequestIsAnsweredFromTheCache() throws Exception {
        List<Object> answers = new ArrayList<>();
        // A fresh LifecycleRegistry stays INITIALIZED and never reaches DESTROYED, so GetRequest
        // delivers every answer to the listener.
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        // An anonymous class keeps its type argument, which GetRequest reads to parse the body
        // into HttpData holding a list of BannerData.
        OnHttpListener<HttpData<List<BannerDataApi.BannerData>>> listener = new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
            @Override
            public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                answers.add(result.getData().get(0).getUrl());
            }

            @Override
            public void onFail(Exception e) {
                answers.add(e);
            }
        };
        // This first request succeeds, and its body becomes the cached answer for the url with
        // type=4.
        EasyHttp.get(owner).api(new BannerDataApi().setType(4)).request(listener);
        waitFor(() -> answers.size() == 1);
        AppUnderTest.serve(null);
        try {
            // With no server, type 4 is answered from the cached body. Type 5 never succeeded, so
            // it reaches onFail. The fallback also needs the app's server mode to be
            // USE_CACHE_AFTER_FAILURE.
            EasyHttp.get(owner).api(new BannerDataApi().setType(4)).request(listener);
            EasyHttp.get(owner).api(new BannerDataApi().setType(5)).request(listener);
            waitFor(() -> answers.size() == 3);
        } finally {
            AppUnderTest.serve(ApiServer.DEFAULT_DATA);
        }
        // Two answers carry ad/1, one live and one from the cache, and the type 5 request gave an
        // IOException.
        assertEquals(2, Collections.frequency(answers, "https://h5.appserver.example/ad/1"));
        assertTrue(answers.stream().anyMatch(answer -> answer instanceof IOException));
    }
}
