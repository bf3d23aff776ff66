// Stand-in for EasyHttp's GET request: host + api path, the api's fields as query parameters, the answer
// parsed into the listener's type on the main thread; with USE_CACHE_AFTER_FAILURE a failed request is
// answered with the last good body of the same url.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {

    private final LifecycleOwner owner;
    private final IRequestServer server;
    private final OkHttpClient client;
    private final Map<String, String> cache;
    private IRequestApi api;

    public GetRequest(LifecycleOwner owner, IRequestServer server, OkHttpClient client, Map<String, String> cache) {
        this.owner = owner;
        this.server = server;
        this.client = client;
        this.cache = cache;
    }

    public GetRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public <T> void request(OnHttpListener<T> listener) {
        HttpUrl.Builder url = HttpUrl.get(server.getHost() + "/" + api.getApi()).newBuilder();
        try {
            for (Field field : api.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers()) && field.get(api) != null) {
                    url.addQueryParameter(field.getName(), String.valueOf(field.get(api)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String key = url.build().toString();
        Call call = client.newCall(new Request.Builder().url(key).build());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    cache.put(key, body);
                    answer(call, body, null);
                } else {
                    onFailure(call, new IOException(response.code() + " " + body));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // In this stub the fallback comes only from an in-memory map filled during this
                // run; EasyHttp itself reads and writes cached answers through the request handler
                // the app configures.
                String cached = server.getMode() == CacheMode.USE_CACHE_AFTER_FAILURE ? cache.get(key) : null;
                answer(call, cached, cached == null ? e : null);
            }

            private void answer(Call call, String body, Exception error) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    if (error == null) {
                        listener.onSucceed(GsonFactory.getSingletonGson().fromJson(body, resultType(listener)));
                    } else {
                        listener.onFail(error);
                    }
                    listener.onEnd(call);
                });
            }
        });
    }

    private static Type resultType(OnHttpListener<?> listener) {
        for (Type type : listener.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
