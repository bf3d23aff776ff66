/*
 * Adapts a list of menu groups into vertical rows, each showing the group title above a nested
 * five-column grid of that group's goods. The fragment supplies the list and a child click
 * listener. Each bind hands that listener to a fresh child adapter, so clicks on grid items reach
 * the fragment without this adapter handling them.
 */
package com.it.lepandiscount.module.rights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.lepandiscount.R;
import com.it.lepandiscount.module.rights.bean.LeftMenuDataBean;

import java.util.List;

public class RightMenuAdapter extends RecyclerView.Adapter<RightMenuAdapter.RightMenuViewHolder> {

    /**
     * Null until the first set call; getItemCount treats null as an empty list.
     */
    private List<LeftMenuDataBean> leftMenuDataBeans;
    private Context mContext;
    private RightMenuChildAdapter.OnRightChildMenuClickListener onRightChildMenuClickListener;

    /**
     * Read only when a row is bound, so rows already on screen keep the listener they got at bind
     * time until they are bound again.
     */
    public void setOnRightChildMenuClickListener(RightMenuChildAdapter.OnRightChildMenuClickListener onRightChildMenuClickListener) {
        this.onRightChildMenuClickListener = onRightChildMenuClickListener;
    }

    public RightMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the view.
     */
    public void setLeftMenuDataBeans(List<LeftMenuDataBean> leftMenuDataBeans) {
        this.leftMenuDataBeans = leftMenuDataBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RightMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RightMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RightMenuViewHolder holder, int position) {
        holder.bindData(leftMenuDataBeans.get(position));
    }

    @Override
    public int getItemCount() {
        if(leftMenuDataBeans != null) {
            return leftMenuDataBeans.size();
        } else {
            return 0;
        }
    }

    /**
     * Inner rather than static, so bindData can reach mContext and the current child listener.
     */
    public class RightMenuViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private RecyclerView rlv_child_list;
        private View rootView;
        public RightMenuViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_title = rootView.findViewById(R.id.tv_title);
            rlv_child_list = rootView.findViewById(R.id.rlv_child_list);
        }
        public void bindData(LeftMenuDataBean bean) {
            tv_title.setText(bean.getTitle());
            // A new grid manager and child adapter are made on each bind, so a recycled holder
            // drops the previous group's children instead of showing them.
            rlv_child_list.setLayoutManager(new GridLayoutManager(mContext, 5));
            RightMenuChildAdapter menuChildAdapter = new RightMenuChildAdapter(mContext, bean.getGoodsLists());
            rlv_child_list.setAdapter(menuChildAdapter);
            menuChildAdapter.setOnRightChildMenuClickListener(onRightChildMenuClickListener);
        }

    }
}
