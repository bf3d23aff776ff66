/*
 * One answered page of goods; records holds its entries.
 */
package com.it.lepandiscount.module.home.bean;

import java.util.List;

public class GoodsListData {
    private List<GoodsDataBean> records;

    public List<GoodsDataBean> getRecords() {
        return records;
    }
}
