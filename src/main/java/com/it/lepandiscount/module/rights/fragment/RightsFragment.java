/*
 * Shows a page of ad images, a rights menu list and a tabbed category pager, all filled from HTTP
 * responses. initData sets up the refresh header and the list, then starts three requests: middle
 * ads, the floating ad, and the menu request. The menu request's onEnd chains the category
 * request, and that request is what closes a pull-to-refresh. Ad image views keep their target URL
 * in the view tag, and the click and touch handlers read it to open BrowserActivity. The
 * categoryFragment list is replaced on each category load, and the inner pager adapter reads it.
 */
package com.it.lepandiscount.module.rights.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.api.CategoryDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.fragment.HomeCategoryFragment;
import com.it.lepandiscount.module.rights.adapter.RightMenuAdapter;
import com.it.lepandiscount.module.rights.api.GetRightsGoodsApi;
import com.it.lepandiscount.module.rights.bean.LeftMenuDataBean;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * initListener dereferences rightMenuAdapter, which is only created in initData, so initData must
 * run before initListener.
 */
public class RightsFragment extends BaseFragment {
    /**
     * Returns a new instance with no arguments or bundle.
     */
    public static RightsFragment init() {
        return new RightsFragment();
    }

    /**
     * These views are injected by ButterKnife from fragment_rights, so they are only usable after
     * binding.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.ll_three_ad)
    LinearLayout ll_three_ad;
    @BindView(R.id.iv_rights_three_ad_1)
    ImageView iv_rights_three_ad_1;
    @BindView(R.id.iv_rights_three_ad_2)
    ImageView iv_rights_three_ad_2;
    @BindView(R.id.iv_rights_three_ad_3)
    ImageView iv_rights_three_ad_3;

    @BindView(R.id.ll_qycp)
    LinearLayout ll_qycp;
    @BindView(R.id.tab_qy)
    TabLayout tab_qy;
    @BindView(R.id.vp_qy)
    ViewPager vp_qy;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    /**
     * Null until initData creates it.
     */
    private RightMenuAdapter rightMenuAdapter;


    @BindView(R.id.floating_ad)
    FloatDragLayout floating_ad;
    @BindView(R.id.iv_floating_ad)
    ImageView iv_floating_ad;
    @BindView(R.id.iv_close_floating)
    ImageView iv_close_floating;

    /**
     * Holds the System.currentTimeMillis() value of the last ACTION_DOWN; both floating-ad touch
     * listeners write and read this one field.
     */
    private long lastClickTime = 0;
    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // A fresh FragmentDataBean is built from fixed values on every call.
        return new FragmentDataBean(1, "特权", R.drawable.rights_selector);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not rerun initData, so light status-bar mode is applied
        // again each time the fragment becomes visible.
        if(!hidden) {
            BarUtils.setStatusBarLightMode(getActivity(), true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }

    @Override
    protected void initData() {
        // Covers the first display; onHiddenChanged covers later re-shows.
        BarUtils.setStatusBarLightMode(getActivity(), true);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(getActivity());
        srl_refresh.setRefreshHeader(mClassicsHeader);

        // Vertical, non-reversed list.
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rightMenuAdapter = new RightMenuAdapter(getActivity());
        rlv_data.setAdapter(rightMenuAdapter);

        floating_ad.setNearScreenEdge(true);
        // The two ad requests run independently; categories load only after the menu request ends,
        // inside loadRightsMenusFromNet.
        loadMiddleAd();
        loadFloatingAd();
        loadDataFromNet();
    }
    private void loadMiddleAd() {
        // Banner type 4 fills the three-slot row; the row is shown only when at least three
        // entries arrive.
        EasyHttp.get(this).api(new BannerDataApi().setType(4))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        // For example, 2 entries hide the row, and 5 entries show the first three
                        // while the last two are ignored.
                        if (result.getData() != null &&  result.getData().size() >=3) {
                            ll_three_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_rights_three_ad_1);
                            // The URL tag is read back in onClick; a null URL makes that click do
                            // nothing.
                            iv_rights_three_ad_1.setTag(result.getData().get(0).getUrl());

                            Glide.with(getActivity()).load(result.getData().get(1).getImg()).into(iv_rights_three_ad_2);
                            iv_rights_three_ad_2.setTag(result.getData().get(1).getUrl());

                            Glide.with(getActivity()).load(result.getData().get(2).getImg()).into(iv_rights_three_ad_3);
                            iv_rights_three_ad_3.setTag(result.getData().get(2).getUrl());
                        } else {
                            ll_three_ad.setVisibility(View.GONE);
                        }
                    }

                    // A failure leaves the row's visibility as it was before the request.
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
    private void loadFloatingAd() {
        EasyHttp.get(this).api(new BannerDataApi().setType(5))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        // Any non-empty list shows the floating ad, and only its first entry is
                        // used.
                        if (result.getData() != null && result.getData().size() > 0) {
                            floating_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_floating_ad);
                            // Read by the touch listener on a quick tap.
                            iv_floating_ad.setTag(result.getData().get(0).getUrl());

                        } else {
                            floating_ad.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
    private void loadDataFromNet() {
        // Both initData and pull-to-refresh enter the menu→category chain through this method.
        loadRightsMenusFromNet();
    }
    private void loadRightsMenusFromNet() {
        EasyHttp.get(this).api(new GetRightsGoodsApi())
                .request(new OnHttpListener<HttpData<List<LeftMenuDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<LeftMenuDataBean>> result) {
                        // The list is passed on exactly as received, including null.
                        rightMenuAdapter.setLeftMenuDataBeans(result.getData());

                    }
                    @Override
                    public void onFail(Exception e) {
                        // Shows the exception message as a toast; the chain still continues
                        // through onEnd.
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        // onEnd runs after success and after failure, so categories load even when
                        // the menu request fails.
                        loadCategoryDataFromNet();
                    }
                });
    }
    private void loadCategoryDataFromNet() {
        EasyHttp.get(this).api(new CategoryDataApi().setType(1))
                .request(new OnHttpListener<HttpData<List<CategoryDataApi.CategoryDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CategoryDataApi.CategoryDataBean>> result) {
                        loadCategoryView(result.getData());
                        // The first load is not a pull refresh, so finishRefresh is called only
                        // while a user refresh is in progress.
                        if(srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        if(srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    public final void loadCategoryView(List<CategoryDataApi.CategoryDataBean> dataBeans) {
        // A null or empty list hides the whole category section.
        if (dataBeans != null && dataBeans.size() != 0) {
            ll_qycp.setVisibility(View.VISIBLE);
            // The pager adapter reads this field directly, so it must be reassigned before
            // setAdapter. A new list replaces any earlier one.
            categoryFragment = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                // One HomeCategoryFragment per category, built from that bean's getVajraLists().
                categoryFragment.add(HomeCategoryFragment.init(dataBeans.get(i).getVajraLists()));
            }
            //初始化ViewPage
            RecItemFragAdapter adapter = new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            // Each load installs a fresh adapter. BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager
            // report page visibility through setUserVisibleHint.
            vp_qy.setAdapter(adapter);

            // setupWithViewPager recreates the tabs from the adapter, so custom views must be
            // attached after it. The tab count equals dataBeans.size(), so dataBeans.get(i) stays
            // in range.
            // Drops the selection listener of an earlier load; setupWithViewPager adds its own again.
            tab_qy.clearOnTabSelectedListeners();
            tab_qy.setupWithViewPager(vp_qy);
            //绑定布局
            int tabCount = tab_qy.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tab_qy.getTabAt(i);
                // Position 0 is styled as selected because the pager starts on the first page.
                View customView = createTabCustomView(dataBeans.get(i), i);
                tab.setCustomView(customView);
            }
            // The listener only restyles tabs on later selection changes; initial styling is done
            // in createTabCustomView.
            tab_qy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabImgOrTextControl(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tabImgOrTextControl(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            ll_qycp.setVisibility(View.GONE);
        }
    }

    public final void tabImgOrTextControl(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are left unstyled.
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.new_tab_title);
        View v_tag = customView.findViewById(R.id.v_tag);
        // Selected tabs get opaque black 16sp bold text and a visible marker. Unselected tabs get
        // grey 14sp normal text and an INVISIBLE marker, which still keeps its space in the
        // layout.
        if (isSelected) { //选中
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#FF000000"));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_tag.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#FFA9A9A9"));
            textView.setTextSize(14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_tag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The styling here mirrors tabImgOrTextControl, so a change to one must be copied to the
     * other. The bean is stored as the view tag.
     */
    public final View createTabCustomView(CategoryDataApi.CategoryDataBean bean, int pos) {
        // Inflating with a null parent ignores the root's layout params until TabLayout attaches
        // the view.
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        customView.setTag(bean);
        TextView textView = customView.findViewById(R.id.new_tab_title);
        textView.setText(bean.getProductCategory());
        View v_tag = customView.findViewById(R.id.v_tag);

        if (pos == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#FF000000"));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_tag.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#FFA9A9A9"));
            textView.setTextSize(14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_tag.setVisibility(View.INVISIBLE);
        }
        return customView;
    }

    @Override
    protected void initListener() {
        // The fragment itself handles these clicks in onClick.
        iv_rights_three_ad_1.setOnClickListener(this);
        iv_rights_three_ad_2.setOnClickListener(this);
        iv_rights_three_ad_3.setOnClickListener(this);
        // A refresh reloads the middle ads and the menu→category chain, but not the floating ad.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMiddleAd();
                loadDataFromNet();
            }
        });
        // Opens the detail page with the menu id as a query parameter. For example, id 12 gives
        // RIGHTS_DETAIL_URL + "?id=12".
        rightMenuAdapter.setOnRightChildMenuClickListener(menuBean -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), HttpConfig.RIGHTS_DETAIL_URL + "?id=" + menuBean.getId()));
        // A press shorter than 100 ms counts as a click, anything else is passed on for dragging
        iv_floating_ad.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                lastClickTime = System.currentTimeMillis();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Example: DOWN at t and UP at t+80 ms gives 80 < 100, so the ad URL opens and the
                // event is consumed. UP at t+300 ms is forwarded to the drag layout instead.
                long clickDurationTime = System.currentTimeMillis() - lastClickTime;
                if (clickDurationTime < 100L) {
                    Object tag = iv_floating_ad.getTag();
                    if (tag != null) {
                        String targetUrl = (String) tag;
                        // A null tag, which means no floating ad has loaded, opens nothing, but
                        // the tap is still consumed.
                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), targetUrl);
                    }
                    return true;
                }
            }
            // Every other event, including ACTION_DOWN and moves, goes to the drag layout so it
            // can follow a drag from its start.
            return floating_ad.onTouchEvent(motionEvent);
        });
        // Uses the same 100 ms rule; a quick tap hides the whole floating layout, and only another
        // loadFloatingAd success shows it again.
        iv_close_floating.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // This write shares lastClickTime with the ad image listener.
                lastClickTime = System.currentTimeMillis();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                long clickDurationTime = System.currentTimeMillis() - lastClickTime;
                if (clickDurationTime < 100L) {
                    floating_ad.setVisibility(View.GONE);
                    return true;
                }
            }
            return floating_ad.onTouchEvent(motionEvent);
        });

    }

    @Override
    public void onClick(@NonNull View v) {
        // Each case reads the URL tag set by loadMiddleAd. Before the ads load the tag is null and
        // the click does nothing.
        switch (v.getId()) {
            case R.id.iv_rights_three_ad_1:
                Object tag1 = iv_rights_three_ad_1.getTag();
                if(tag1 != null) {
                    String targetUrl = (String) tag1;
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), targetUrl);
                }
                break;
            case R.id.iv_rights_three_ad_2:
                Object tag2 = iv_rights_three_ad_2.getTag();
                if(tag2 != null) {
                    String targetUrl = (String) tag2;
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), targetUrl);
                }
                break;
            case R.id.iv_rights_three_ad_3:
                Object tag3 = iv_rights_three_ad_3.getTag();
                if(tag3 != null) {
                    String targetUrl = (String) tag3;
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), targetUrl);
                }
                break;
        }
    }

    /**
     * Shared with RecItemFragAdapter; it stays null until the first non-empty category load.
     */
    public List<Fragment> categoryFragment;


    /**
     * As a non-static inner class, it reads the outer categoryFragment on every call, so replacing
     * that list changes what an existing adapter returns.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {
        public RecItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            if (categoryFragment != null) {
                return categoryFragment.size();
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in loadCategoryView rather than creating one; position
            // always lies within getCount().
            return categoryFragment.get(position);
        }
    }
}
