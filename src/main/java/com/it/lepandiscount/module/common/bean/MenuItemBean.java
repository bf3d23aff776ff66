package com.it.lepandiscount.module.common.bean;

import java.io.Serializable;

/**
 * An icon menu item: a rights goods (opened by id) or a vajra item (opened by url).
 */
public class MenuItemBean implements Serializable {
    private String id;
    private String name;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
