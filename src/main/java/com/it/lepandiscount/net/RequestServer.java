/*
 * Points the HTTP library at HttpConfig.API_URL, sends request bodies as JSON, and falls back to
 * cached responses after a request fails.
 */
package com.it.lepandiscount.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return HttpConfig.API_URL;
    }

    /**
     * 提交的请求数据的类型
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }
}
