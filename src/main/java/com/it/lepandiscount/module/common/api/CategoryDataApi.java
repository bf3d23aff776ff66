/*
 * Request for the category list of a given type at "category/list". Each answer item names a
 * product category and carries its vajra menu items as an ArrayList of MenuItemBean, the same type
 * HomeCategoryFragment.init takes.
 */
package com.it.lepandiscount.module.common.api;

import com.hjq.http.config.IRequestApi;
import com.it.lepandiscount.module.common.bean.MenuItemBean;

import java.util.ArrayList;

public class CategoryDataApi implements IRequestApi {

    private int type;

    @Override
    public String getApi() {
        return "category/list";
    }

    public CategoryDataApi setType(int type) {
        this.type = type;
        return this;
    }

    public static class CategoryDataBean {
        private String productCategory;
        private ArrayList<MenuItemBean> vajraLists;

        public String getProductCategory() {
            return productCategory;
        }

        public ArrayList<MenuItemBean> getVajraLists() {
            return vajraLists;
        }
    }
}
