/*
 * One left menu group: a title and the goods items under it, each a MenuItemBean opened by id.
 */
package com.it.lepandiscount.module.rights.bean;

import com.it.lepandiscount.module.common.bean.MenuItemBean;

import java.util.List;

public class LeftMenuDataBean {
    private String title;
    private List<MenuItemBean> goodsLists;

    public String getTitle() {
        return title;
    }

    public List<MenuItemBean> getGoodsLists() {
        return goodsLists;
    }
}
