/*
 * Builds the shopping tab: a banner carousel, a draggable floating ad, a featured-goods pager and
 * a two-column recommendation grid with pull-to-refresh and load-more. initData sets up the views
 * and starts three requests. The featured-goods request's end callback resets the page counter and
 * requests the first recommendation page, so recommendations follow the featured list whether or
 * not it loaded. Refresh and load-more both go through loadLikeData, which shares currentPageIndex
 * and goodsDataBeanList. Featured goods are cut into two-item GoodsListFragment pages, stored in
 * goodsFragment and served to the pager by the inner adapter.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.api.GoodsListApi;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.home.bean.GoodsListData;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;
import com.it.lepandiscount.module.shopping.api.LikeGoodsApi;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ut.device.UTDevice;
import com.xuexiang.xui.utils.DensityUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Its layout and tab data come from the BaseFragment overrides below, and views are bound through
 * BindView.
 */
public class ShoppingFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.banner_head)
    Banner banner_head;

    @BindView(R.id.ll_jxsp)
    LinearLayout ll_jxsp;
    @BindView(R.id.vp_jxsp)
    ViewPager vp_jxsp;

    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Pages of the featured pager, rebuilt on each featured load that has records, and read by
     * RecItemFragAdapter; null until the first such load.
     */
    public List<Fragment> goodsFragment;
    @BindView(R.id.floating_ad)
    FloatDragLayout floating_ad;
    @BindView(R.id.iv_floating_ad)
    ImageView iv_floating_ad;
    @BindView(R.id.iv_close_floating)
    ImageView iv_close_floating;

    /**
     * Recommendation records gathered across pages; cleared only when page 1 succeeds, so
     * load-more appends and refresh replaces.
     */
    private List<GoodsDataBean> goodsDataBeanList;
    /**
     * Last requested recommendation page: loadLikeData increments it before each request and
     * decrements it again on failure.
     */
    private int currentPageIndex = 0;


    public static ShoppingFragment init() {
        return new ShoppingFragment();
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(2, "购物", R.drawable.shopping_selector);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initData() {
        // The header and footer give the refresh and load-more gestures their indicators, which
        // loadLikeData later finishes.
        ClassicsHeader header = new ClassicsHeader(getActivity());
        srl_refresh.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        srl_refresh.setRefreshFooter(footer);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rlv_data.setLayoutManager(gridLayoutManager);
        goodsListAdapter = new GoodsListAdapter(getActivity());
        rlv_data.setAdapter(goodsListAdapter);
        floating_ad.setNearScreenEdge(true);

        // Must exist before loadDataFromNet runs, since its end callback leads to loadLikeData
        // clearing and filling this list.
        goodsDataBeanList = new ArrayList<>();

        loadTopAd();
        loadFloatingAd();
        loadDataFromNet();
    }

    private void loadDataFromNet() {
        EasyHttp.get(this)
                .api(new GoodsListApi().setPlatform(1).setCurrent(1).setSize(30))
                .request(new OnHttpListener<HttpData<GoodsListData>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsListData> result) {
                        // Missing data is passed on as null, which loadGoodsList treats like an
                        // empty list and hides the section.
                        loadGoodsList(result.getData() == null ? null : result.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Restart the recommended list from the first page
                        currentPageIndex = 0;
                        // With the counter at 0, loadLikeData requests page 1. A pull-to-refresh
                        // therefore also restarts the recommendation grid from the start.
                        loadLikeData();
                    }

                });
    }

    private long lastClickTime = 0L;

    private void loadLikeData() {
        // Incremented before the request, so a success sees the page just fetched. Example: from 0
        // it becomes 1, and a success then clears the old list.
        currentPageIndex += 1;
        EasyHttp.get(this)
                .api(new LikeGoodsApi().setCurrent(currentPageIndex).
                        setDeviceValue(EncryptUtils.encryptMD5ToString(UTDevice.getUtdid(getActivity())).toLowerCase()).
                        setDeviceEncrypt("MD5").setDeviceType("UTDID"))
                .request(new OnHttpListener<HttpData<GoodsListData>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsListData> result) {
                        // Page 1 means a first load or a refresh, so earlier records are dropped
                        // instead of duplicated.
                        if (currentPageIndex == 1) {
                            goodsDataBeanList.clear();
                        }
                        // A missing or empty page is taken as the end of the list, and the footer
                        // is switched to its no-more-data state.
                        if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() > 0) {
                            goodsDataBeanList.addAll(result.getData().getRecords());
                        } else {
                            srl_refresh.setNoMoreData(true);
                        }
                        goodsListAdapter.setGoodsDataBeanList(goodsDataBeanList);

                        // Only the indicator that is running is finished; on the first load
                        // neither is active and nothing is called.
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(true);
                        } else if (srl_refresh.isLoading()) {
                            srl_refresh.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        } else if (srl_refresh.isLoading()) {
                            srl_refresh.finishLoadMore(false);
                        }
                        // Rolls back the increment so the next load-more asks for the same page.
                        // Example: at 3, load-more requests 4 and fails, the counter returns to 3,
                        // and the next try requests 4 again.
                        currentPageIndex -= 1;
                    }

                });
    }

    /**
     * Splits the featured list into pager pages of two goods. Example: 5 goods give pages [0,1],
     * [2,3] and [4], so three fragments.
     */
    private void loadGoodsList(List<GoodsDataBean> list) {
        if (list != null && list.size() > 0) {
            ll_jxsp.setVisibility(View.VISIBLE);
            goodsFragment = new ArrayList<>();
            // Each pager page shows two goods
            ArrayList<GoodsDataBean> goodsLists = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                goodsLists.add(list.get(i));
                // When a pair is full it becomes a page, and a new list is started so the
                // handed-over page is not changed later.
                if (goodsLists.size() == 2) {
                    goodsFragment.add(GoodsListFragment.init(goodsLists));
                    goodsLists = new ArrayList<>();
                }
            }

            // An odd count leaves one good in goodsLists, which becomes a last page of its own.
            if (list.size() > 0 && (list.size() % 2) != 0) {
                goodsFragment.add(GoodsListFragment.init(goodsLists));
            }
            // A new adapter is set each time, backed by the child fragment manager so the pages
            // belong to this fragment.
            vp_jxsp.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        } else {
            ll_jxsp.setVisibility(View.GONE);
        }

    }

    private void loadTopAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(7))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        // Without data the banner adapter is not set, so a failed or empty refresh
                        // leaves the previous banner in place.
                        if (result.getData() != null && result.getData().size() > 0) {
                            banner_head.setAdapter(new BannerImageAdapter<BannerDataApi.BannerData>(result.getData()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, BannerDataApi.BannerData data, int position, int size) {
                                    Glide.with(getActivity()).load(data.getImg()).into(holder.imageView);
                                    // Each banner image opens its own URL in the in-app browser.
                                    holder.imageView.setOnClickListener(view -> {
                                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), data.getUrl());
                                    });
                                }
                            }).setIntercept(false).setBannerRound(DensityUtils.dp2px(6.67f)).
                                    setIndicator(new CircleIndicator(getActivity())).setIndicatorSelectedColor(Color.parseColor("#FFF77112")).setIndicatorNormalColor(Color.parseColor("#FFFFFFFF"))
                                    .addBannerLifecycleObserver(ShoppingFragment.this);
                        }
                    }

                    // Failures are ignored here, with no toast and no change to the banner.
                    @Override
                    public void onFail(Exception e) {

                    }

                });
    }

    private void loadFloatingAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(8))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            floating_ad.setVisibility(View.VISIBLE);
                            // Only the first entry is shown. Its URL goes into the image's tag,
                            // where the touch listener reads it on a tap.
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_floating_ad);
                            iv_floating_ad.setTag(result.getData().get(0).getUrl());
                        } else {
                            floating_ad.setVisibility(View.GONE);
                        }
                    }

                    // On failure the floating ad keeps whatever visibility it had.
                    @Override
                    public void onFail(Exception e) {

                    }

                });
    }

    @Override
    protected void initListener() {
        // A refresh reloads the top banner and the featured list, which chains to page 1 of the
        // recommendations, but not the floating ad.
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTopAd();
                loadDataFromNet();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadLikeData();
            }
        });

        // A touch shorter than 100 ms counts as a click; anything else drags the floating layout
        iv_floating_ad.setOnTouchListener((v, event) -> {
            // lastClickTime is shared with the close button's listener; each press overwrites it
            // on ACTION_DOWN.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastClickTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Example: down at 1000 ms and up at 1080 ms gives 80 ms, under 100, so the stored
                // URL opens. A slower release falls through to dragging.
                if ((System.currentTimeMillis() - lastClickTime) < 100) {
                    Object tag = iv_floating_ad.getTag();
                    if (tag != null) {
                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) tag);
                    }
                    // A tap is consumed here so the layout does not also treat it as the end of a
                    // drag.
                    return true;
                }
            }
            // Down, move and slow up events are passed to the floating layout, which uses them to
            // drag the ad.
            return floating_ad.onTouchEvent(event);
        });

        iv_close_floating.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastClickTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A quick tap hides the whole floating layout. It shows again only when
                // loadFloatingAd gets data, on a new initData.
                if ((System.currentTimeMillis() - lastClickTime) < 100) {
                    floating_ad.setVisibility(View.GONE);
                    return true;
                }
            }
            return floating_ad.onTouchEvent(event);
        });

        // Grid item taps open the goods details for that item, and ad taps open the given URL in
        // the browser.
        goodsListAdapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsDataBean goodsDataBean) {
                GoodsDetailsActivity.startGoodsDetailsActivity((BaseActivity) getActivity(), goodsDataBean, 1);
            }
        });

        goodsListAdapter.setOnAdClickListener(new GoodsListAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(String url) {
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), url);
            }
        });

    }

    /**
     * Empty: the click handling in this fragment is done by the listeners set in initListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Pager adapter over goodsFragment; it reads the field at call time, so a new list needs the
     * new adapter set in loadGoodsList.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {
        public RecItemFragAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            // Before any featured load goodsFragment is null, and the pager has no pages.
            if (goodsFragment != null) {
                return goodsFragment.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances instead of creating pages, so position must be below
            // getCount().
            return goodsFragment.get(position);
        }
    }


}
