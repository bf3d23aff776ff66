package com.it.lepandiscount.module.common.api;

import com.hjq.http.config.IRequestApi;

/**
 * Banners of one placement: 4 the rights ad row, 5 and 8 the floating ads, 7 the shopping carousel.
 */
public class BannerDataApi implements IRequestApi {

    private int type;

    @Override
    public String getApi() {
        return "banner/list";
    }

    public BannerDataApi setType(int type) {
        this.type = type;
        return this;
    }

    public static class BannerData {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
