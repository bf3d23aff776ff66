/*
 * Shows one category's vajra items as a five-column grid through RightMenuChildAdapter; tapping a
 * cell opens its url in BrowserActivity. The items come in through init as a Serializable
 * argument, so they travel with the fragment's arguments.
 */
package com.it.lepandiscount.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.bean.MenuItemBean;
import com.it.lepandiscount.module.rights.adapter.RightMenuChildAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One category page: its vajra (icon menu) items in a grid; a tap opens the item's url.
 */
public class HomeCategoryFragment extends Fragment {

    /**
     * Use this rather than the constructor: onCreateView reads the list back from the "vajraLists"
     * argument, and requireArguments throws when none were set.
     */
    public static HomeCategoryFragment init(ArrayList<MenuItemBean> vajraLists) {
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("vajraLists", vajraLists);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        RightMenuChildAdapter adapter = new RightMenuChildAdapter(getActivity(), (List<MenuItemBean>) requireArguments().getSerializable("vajraLists"));
        // The cast assumes the host activity is a BaseActivity; getActivity is only read when a
        // cell is tapped.
        adapter.setOnRightChildMenuClickListener(bean -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), bean.getUrl()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
