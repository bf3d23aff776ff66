/*
 * Paged request to "goods/list": setPlatform picks the platform, setCurrent the page and setSize
 * the page length; each setter returns this so a request is built in one chain.
 */
package com.it.lepandiscount.module.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * A page of the goods of one platform.
 */
public class GoodsListApi implements IRequestApi {

    private int platform;
    private int current;
    private int size;

    @Override
    public String getApi() {
        return "goods/list";
    }

    public GoodsListApi setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public GoodsListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GoodsListApi setSize(int size) {
        this.size = size;
        return this;
    }
}
