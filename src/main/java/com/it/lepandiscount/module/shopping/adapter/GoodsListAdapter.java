/*
 * Adapter for goods lists with two cell kinds chosen by whether an entry has an ad url: ads get
 * the item_goods_ad layout, others item_goods. GoodsViewHolder binds both, filling text only when
 * the layout has a title view, and GoodsDetailsActivity reuses it. A tap goes to the ad listener
 * with the url for ads, or to the item listener with the whole bean for goods; with no matching
 * listener the tap does nothing.
 */
package com.it.lepandiscount.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;

import java.util.List;

/**
 * Goods cells, and ad cells for the entries that carry an ad url.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder maps them back to
     * layouts.
     */
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_AD = 1;

    private List<GoodsDataBean> goodsDataBeanList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnAdClickListener onAdClickListener;

    public interface OnItemClickListener {
        void onItemClick(GoodsDataBean goodsDataBean);
    }

    public interface OnAdClickListener {
        void onAdClick(String url);
    }

    public GoodsListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    /**
     * Replaces the whole list and redraws every cell; the list is kept by reference.
     */
    public void setGoodsDataBeanList(List<GoodsDataBean> goodsDataBeanList) {
        this.goodsDataBeanList = goodsDataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a non-null adUrl is an ad; e.g. an entry with a title, an image and adUrl
        // null gets TYPE_GOODS and an item_goods cell.
        return goodsDataBeanList.get(position).getAdUrl() != null ? TYPE_AD : TYPE_GOODS;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_goods_ad : R.layout.item_goods;
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        GoodsDataBean bean = goodsDataBeanList.get(position);
        holder.bindData(bean);
        holder.itemView.setOnClickListener(v -> {
            // Decided again from the bean, not the view type, with the same non-null test, so it
            // matches the layout getItemViewType chose for this entry.
            if (bean.getAdUrl() != null) {
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick(bean.getAdUrl());
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setGoodsDataBeanList is called, so RecyclerView asks for no positions before
        // a list is set.
        return goodsDataBeanList == null ? 0 : goodsDataBeanList.size();
    }

    /**
     * Binds a goods cell (the details screen shows the same views); an ad cell has only its image.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_original_price;

        public GoodsViewHolder(@NonNull View rootView) {
            super(rootView);
            iv_img = rootView.findViewById(R.id.iv_img);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_original_price = rootView.findViewById(R.id.tv_original_price);
        }

        public void bindData(GoodsDataBean bean) {
            Glide.with(itemView).load(bean.getImg()).into(iv_img);
            // An ad layout has no title view, so the lookup gave null and only the image is bound;
            // the price views are taken to exist whenever the title view does.
            if (tv_title != null) {
                tv_title.setText(bean.getTitle());
                tv_price.setText(bean.getPrice());
                tv_original_price.setText(bean.getOriginalPrice());
            }
        }
    }
}
