// Stand-in for EasyHttp (not served here): holds the server, the OkHttp client that requests use and,
// for this run of the app, the last good answer of each url.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.request.GetRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    static IRequestServer server;
    static OkHttpClient client;
    static Map<String, String> cache;

    public static void init(IRequestServer server, OkHttpClient client) {
        EasyHttp.server = server;
        EasyHttp.client = client;
        EasyHttp.cache = new ConcurrentHashMap<>();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner, server, client, cache);
    }
}
