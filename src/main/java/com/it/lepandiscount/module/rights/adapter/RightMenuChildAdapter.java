/*
 * RecyclerView adapter for menu item grids: each cell shows an item's name and an image loaded by
 * Glide, and a tap hands the whole item to the click listener, if one is set. The list given to
 * the constructor is kept by reference, so the caller owns it; a null list shows no cells.
 */
package com.it.lepandiscount.module.rights.adapter;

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
import com.it.lepandiscount.module.common.bean.MenuItemBean;

import java.util.List;

/**
 * One grid cell per menu item: its icon over its name.
 */
public class RightMenuChildAdapter extends RecyclerView.Adapter<RightMenuChildAdapter.RightMenuChildViewHolder> {

    private List<MenuItemBean> menuItemBeans;
    private Context mContext;
    private OnRightChildMenuClickListener onRightChildMenuClickListener;

    /**
     * Callers decide what a tap does, such as opening the item's url.
     */
    public interface OnRightChildMenuClickListener {
        void onRightChildMenuClick(MenuItemBean menuBean);
    }

    public RightMenuChildAdapter(Context mContext, List<MenuItemBean> menuItemBeans) {
        this.mContext = mContext;
        this.menuItemBeans = menuItemBeans;
    }

    public void setOnRightChildMenuClickListener(OnRightChildMenuClickListener onRightChildMenuClickListener) {
        this.onRightChildMenuClickListener = onRightChildMenuClickListener;
    }

    @NonNull
    @Override
    public RightMenuChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RightMenuChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_menu_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RightMenuChildViewHolder holder, int position) {
        // The bean captured here is the one passed on a tap; rebinding a reused holder sets a new
        // listener with its own bean.
        MenuItemBean bean = menuItemBeans.get(position);
        holder.tv_name.setText(bean.getName());
        Glide.with(mContext).load(bean.getImg()).into(holder.iv_img);
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after binding is still used.
            if (onRightChildMenuClickListener != null) {
                onRightChildMenuClickListener.onRightChildMenuClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null guard: before a list is given the grid is just empty.
        return menuItemBeans == null ? 0 : menuItemBeans.size();
    }

    public static class RightMenuChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_name;

        public RightMenuChildViewHolder(@NonNull View rootView) {
            super(rootView);
            // Views are looked up once per holder, not on every bind.
            iv_img = rootView.findViewById(R.id.iv_img);
            tv_name = rootView.findViewById(R.id.tv_name);
        }
    }
}
