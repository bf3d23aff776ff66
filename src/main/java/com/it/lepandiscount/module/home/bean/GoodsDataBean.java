package com.it.lepandiscount.module.home.bean;

import java.io.Serializable;

/**
 * One goods; an entry with an adUrl is an ad that opens that url.
 */
public class GoodsDataBean implements Serializable {
    private String title;
    private String img;
    private String price;
    private String originalPrice;
    private String adUrl;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
