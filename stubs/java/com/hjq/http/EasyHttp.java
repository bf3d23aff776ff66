// Stand-in for EasyHttp (not served here): holds the server and the OkHttp client that requests use.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.request.GetRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    static IRequestServer server;
    static OkHttpClient client;

    public static void init(IRequestServer server, OkHttpClient client) {
        EasyHttp.server = server;
        EasyHttp.client = client;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner, server, client);
    }
}
