/*
 * Paged request to "goods/like" for recommendations tied to a device: besides the page it carries
 * a device value, a deviceEncrypt and a device type, set by chained setters that return this.
 */
package com.it.lepandiscount.module.shopping.api;

import com.hjq.http.config.IRequestApi;

/**
 * A page of the goods recommended for this device.
 */
public class LikeGoodsApi implements IRequestApi {

    /**
     * Page number sent with the request.
     */
    private int current;
    private String deviceValue;
    private String deviceEncrypt;
    private String deviceType;

    @Override
    public String getApi() {
        return "goods/like";
    }

    public LikeGoodsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public LikeGoodsApi setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
        return this;
    }

    public LikeGoodsApi setDeviceEncrypt(String deviceEncrypt) {
        this.deviceEncrypt = deviceEncrypt;
        return this;
    }

    public LikeGoodsApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }
}
