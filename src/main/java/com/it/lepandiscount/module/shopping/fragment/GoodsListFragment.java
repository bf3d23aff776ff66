/*
 * One page of goods in a two-column grid filled by GoodsListAdapter from the list passed to init.
 * Goods cells open GoodsDetailsActivity with type 1; no ad listener is set, so taps on ad entries
 * in this list do nothing.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the featured goods pager; a tap on a goods opens its details.
 */
public class GoodsListFragment extends Fragment {

    /**
     * Use this factory: the list goes into the arguments as Serializable under "goodsLists", which
     * onCreateView reads with requireArguments.
     */
    public static GoodsListFragment init(ArrayList<GoodsDataBean> goodsLists) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("goodsLists", goodsLists);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        GoodsListAdapter adapter = new GoodsListAdapter(getActivity());
        // Unchecked cast back to the list stored by init; setting it also notifies the adapter.
        adapter.setGoodsDataBeanList((List<GoodsDataBean>) requireArguments().getSerializable("goodsLists"));
        adapter.setOnItemClickListener(goodsDataBean -> GoodsDetailsActivity.startGoodsDetailsActivity((BaseActivity) getActivity(), goodsDataBean, 1));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
