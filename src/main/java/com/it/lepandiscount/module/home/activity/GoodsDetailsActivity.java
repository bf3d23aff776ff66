/*
 * Details screen for one goods: the goods travels as a Serializable "goods" extra, and onCreate
 * inflates the goods cell layout and fills it through GoodsListAdapter's view holder, so the
 * screen shows the same image, title and prices as a list cell.
 */
package com.it.lepandiscount.module.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;

/**
 * Shows one goods: its image, title and prices.
 */
public class GoodsDetailsActivity extends BaseActivity {

    /**
     * @param type where the goods comes from (1: the shopping tab)
     */
    public static void startGoodsDetailsActivity(BaseActivity activity, GoodsDataBean goods, int type) {
        activity.startActivity(new Intent(activity, GoodsDetailsActivity.class).putExtra("goods", goods));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_goods);
        // The holder is built on the content frame, so its findViewById calls find the views of
        // item_goods.
        new GoodsListAdapter.GoodsViewHolder(findViewById(android.R.id.content)).bindData((GoodsDataBean) getIntent().getSerializableExtra("goods"));
    }
}
